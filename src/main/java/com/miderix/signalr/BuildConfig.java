package com.miderix.signalr;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
