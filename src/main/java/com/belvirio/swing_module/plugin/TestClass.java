/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.belvirio.swing_module.plugin;

public class TestClass {
}
