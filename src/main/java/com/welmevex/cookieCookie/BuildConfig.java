package com.welmevex.cookieCookie;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
