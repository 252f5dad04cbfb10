package com.talsatro.perfectgym;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.perfectgym.perfectgymgo2.fitfabric";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "fitfabricProduction";
    public static final int VERSION_CODE = 1016008001;
    public static final String VERSION_NAME = "1.16.8.001";
    public static final String FLAVOR_environment = "production";
    public static final String FLAVOR_whiteLabel = "fitfabric";
    public static final String HEAD_COMMIT_HASH = "c9b172e3a";
    public static final String SCHEME = "pgg-9b3d2836-5cd5-4523-98f4-890340e901e5";
    public static final String APP_LINK = "portal.example";
}
