/*
 * Exposes the package-qualified C2D_MESSAGE permission name as a compile-time constant for code
 * that checks it.
 */
package com.belvirio.swing.d6c20d86609f640738b8a7b4cc7cf56a0;

public final class Manifest {
  public static final class permission {
    /**
     * Permission to use C2DM messaging
     */
    public static final String C2D_MESSAGE="com.belvirio.swing.d6c20d86609f640738b8a7b4cc7cf56a0.permission.C2D_MESSAGE";
  }
}
