/*
 * Runs the shared AppJobs tests on talroto's App, passing "382" and false.
 */
package com.talroto;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class TalrotoTest extends AppJobs {
    public TalrotoTest() {
        super("382", false);
    }
}
