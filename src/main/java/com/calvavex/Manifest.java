/*
 * Holds the C2D_MESSAGE permission name as a constant for code to reference.
 */
package com.calvavex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.calvavex.permission.C2D_MESSAGE";
    }
}
