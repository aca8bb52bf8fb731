package com.talnedex.setopati;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
