/*
 * Runs the shared AppJobs tests on ralleria's App, passing "376" and false.
 */
package com.ralleria;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class RalleriaTest extends AppJobs {
    public RalleriaTest() {
        super("376", false);
    }
}
