/*
 * Runs the shared AppJobs tests on calvavex's App, passing "379" and false.
 */
package com.calvavex;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class CalvavexTest extends AppJobs {
    public CalvavexTest() {
        super("379", false);
    }
}
