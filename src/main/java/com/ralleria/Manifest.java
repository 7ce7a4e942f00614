/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.ralleria;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralleria.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
