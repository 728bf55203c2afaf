package se.obdator.darkroastexample.android;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
