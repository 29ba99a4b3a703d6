package com.dralatro.smartwatch;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.dralatro.smartwatch";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 260611001;
  public static final String VERSION_NAME = "4.8.5.2";
}
