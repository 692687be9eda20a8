// Stand-in for DataFixerUpper's Lifecycle: stability of registry content (only "stable" exists here).
package com.mojang.serialization;

public final class Lifecycle {
    private static final Lifecycle STABLE = new Lifecycle();

    private Lifecycle() {
    }

    public static Lifecycle stable() {
        return STABLE;
    }
}
