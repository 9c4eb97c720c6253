package kz.garroro.mobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kz.garroro.mobile";
  public static final int VERSION_CODE = 313;
  public static final String VERSION_NAME = "3.13";
  public static final boolean ENABLE_CRASHLYTICS = false;
  public static final boolean SHOW_BUILD_INFO = false;
}
