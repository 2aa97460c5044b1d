package com.smart.womensalwarphotosuit;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
