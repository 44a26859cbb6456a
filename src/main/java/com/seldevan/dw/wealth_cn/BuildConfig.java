package com.seldevan.dw.wealth_cn;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.seldevan.dw.wealth_cn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20215300;
  public static final String VERSION_NAME = "2021.53.0";
}
