package com.ixbevik.cougarlife.iphone;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
