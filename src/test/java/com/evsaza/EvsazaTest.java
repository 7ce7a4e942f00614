/*
 * Runs the shared AppJobs tests on evsaza's App, passing "285" and false.
 */
package com.evsaza;

import org.robolectric.annotation.Config;

import apps.AppJobs;

@Config(application = App.class)
public class EvsazaTest extends AppJobs {
    public EvsazaTest() {
        super("285", false);
    }
}
