/*
 * Runs the shared AppJobs tests on cylevio's App, passing "614" and true.
 */
package com.cylevio;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class CylevioTest extends AppJobs {
    public CylevioTest() {
        super("614", true);
    }
}
