package uni.chengyunoutapp;

public final class BuildConfig {
  public static final String APPLICATION_ID = "uni.chengyunoutapp";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String VERSION_NAME = "2.1.22";

  public static final int VERSION_CODE = 123;

  public static final String UTSVersion = "45383433343039";

  public static final String OAK = "YOUR_OAK_PLACEHOLDER";
}
