/*
 * Runs the shared AppJobs tests on dalsalio's App, passing "1096" and true.
 */
package com.dalsalio;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class DalsalioTest extends AppJobs {
    public DalsalioTest() {
        super("1096", true);
    }
}
