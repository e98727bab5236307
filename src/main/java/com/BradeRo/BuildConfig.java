package com.BradeRo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.True.Love.Compatibility.Games";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comTrueLoveCompatibilityGames";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "3.0";
}
