/*
 * Declares an empty class `Test` with no members.
 */
package com.pritedor.lifetree.main.community;

public class Test {
}
