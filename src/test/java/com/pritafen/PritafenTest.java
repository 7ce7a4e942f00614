/*
 * Runs the shared AppJobs tests on pritafen's App, passing "382" and false.
 */
package com.pritafen;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class PritafenTest extends AppJobs {
    public PritafenTest() {
        super("382", false);
    }
}
