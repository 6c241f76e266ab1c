package com.fenrovo.magneticballsfull;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
