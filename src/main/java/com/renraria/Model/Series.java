/*
 * Holds one title string, which is empty by default.
 */
package com.renraria.Model;

public class Series {

    public String title = "";

    public Series() {
    }
}
