package com.belvirio.flexible_gridview;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
