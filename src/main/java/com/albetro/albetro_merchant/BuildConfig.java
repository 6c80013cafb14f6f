package com.albetro.albetro_merchant;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.albetro.albetro_merchant";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 26;
  public static final String VERSION_NAME = "1.2.5";
  public static final String BASE_URL = "https://merchant-api.example/";
}
