/*
 * Holds the app's permission name as a constant in a nested class.
 */
package com.renraria;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.renraria.permission.C2D_MESSAGE";
    }
}
