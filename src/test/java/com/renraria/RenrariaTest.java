/*
 * Runs the shared AppJobs tests on renraria's App, passing "620" and true.
 */
package com.renraria;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class RenrariaTest extends AppJobs {
    public RenrariaTest() {
        super("620", true);
    }
}
