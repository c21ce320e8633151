/*
 * Eagerly created singleton of mutable app switches; getInstance always returns the same object,
 * made when the class loads.
 */
package com.syrovan.utility;

/**
 * App-wide switches. {@code enabled} is off unless something turns it on.
 */
public final class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    public boolean enabled = false;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }
}
