package br.com.dorsatra.taxi.drivermachine;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "br.com.dorsatra.taxi.drivermachine";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 758;
  public static final String VERSION_NAME = "13.5.1";
  public static final String BUILD_URL = "";
}
