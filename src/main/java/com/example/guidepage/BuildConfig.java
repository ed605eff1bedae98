package com.example.guidepage;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
