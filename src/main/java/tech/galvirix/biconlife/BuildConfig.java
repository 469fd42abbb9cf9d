package tech.galvirix.biconlife;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "tech.galvirix.biconlife";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "product";

  public static final int VERSION_CODE = 51;

  public static final String VERSION_NAME = "2.7.0";

  public static final String SERVER_API = "https://api.example:8017/";

  public static final String SERVER_H5 = "";
}
