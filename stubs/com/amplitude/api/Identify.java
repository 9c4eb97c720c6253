// Stand-in for com.amplitude:android-sdk: user property operations; none is kept.
package com.amplitude.api;

public class Identify {
    public Identify set(String property, String value) {
        return this;
    }

    public Identify set(String property, String[] values) {
        return this;
    }

    public Identify setOnce(String property, int value) {
        return this;
    }
}
