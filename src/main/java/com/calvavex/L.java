package com.calvavex;

import android.util.Log;

/**
 * Short log helper; every line is logged as an error under this class's name.
 */
public class L {
    public static void e(String message) {
        // The tag is the fully qualified class name, here "com.calvavex.L".
        Log.e(L.class.getName(), message);
    }
}
