package adhoc.app.ctnrbuzzv2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "adhoc.app.ctnrbuzzv2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "4.6";
}
