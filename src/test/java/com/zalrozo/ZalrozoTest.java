/*
 * Runs the shared AppJobs tests on zalrozo's App, passing "325" and false.
 */
package com.zalrozo;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class ZalrozoTest extends AppJobs {
    public ZalrozoTest() {
        super("325", false);
    }
}
