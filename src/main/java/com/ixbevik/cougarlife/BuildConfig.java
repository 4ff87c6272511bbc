package com.ixbevik.cougarlife;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
