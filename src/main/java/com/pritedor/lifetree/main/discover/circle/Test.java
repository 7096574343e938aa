/*
 * Declares an empty public class with no fields or methods.
 */
package com.pritedor.lifetree.main.discover.circle;

public class Test {
}
