/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvirio;

public class TestClass {
	
}
