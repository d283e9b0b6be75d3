package com.belvaren.cardCHS;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belvaren.cardCHS";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 24270;
  public static final String VERSION_NAME = "4.66.4.24270";
}
