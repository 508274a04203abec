package com.alrorio.aiguang;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
