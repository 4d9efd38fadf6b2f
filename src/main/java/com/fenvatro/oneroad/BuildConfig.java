package com.fenvatro.oneroad;

/**
 * BuildConfig配置
 * buildType debug or release
 * flavor 渠道
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvatro.oneroad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baidu";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
