package com.minofen.welfaremall;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.minofen.welfaremall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavor_zuifuli";
  public static final int VERSION_CODE = 184;
  public static final String VERSION_NAME = "4.9.3";
}
