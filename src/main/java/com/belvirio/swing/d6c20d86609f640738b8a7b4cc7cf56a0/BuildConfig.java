package com.belvirio.swing.d6c20d86609f640738b8a7b4cc7cf56a0;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.belvirio.swing.d6c20d86609f640738b8a7b4cc7cf56a0";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30000;
  public static final String VERSION_NAME = "0.3";
}
