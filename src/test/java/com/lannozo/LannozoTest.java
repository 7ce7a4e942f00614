/*
 * Runs the shared AppJobs tests on lannozo's App, passing "1096" and true.
 */
package com.lannozo;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class LannozoTest extends AppJobs {
    public LannozoTest() {
        super("1096", true);
    }
}
