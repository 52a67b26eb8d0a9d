/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvirio.android.control;

public class BelvirioAsyncAdapter {

}
