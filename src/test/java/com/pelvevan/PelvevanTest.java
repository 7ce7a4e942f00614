/*
 * Runs the shared AppJobs tests on pelvevan's App, passing "382" and false.
 */
package com.pelvevan;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class PelvevanTest extends AppJobs {
    public PelvevanTest() {
        super("382", false);
    }
}
