package com.zalrozo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * A fixed permission string in this package's namespace.
         */
        public static final String C2D_MESSAGE = "com.zalrozo.permission.C2D_MESSAGE";
    }
}
