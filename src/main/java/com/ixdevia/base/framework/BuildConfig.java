package com.ixdevia.base.framework;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixdevia.base.vestel";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "vestel";
    public static final int VERSION_CODE = 23;
    public static final String VERSION_NAME = "1.2.7(190221)";
}
