/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.pritedor.lifetree.main.center.entity;

public class NumberOffEntity {
}
