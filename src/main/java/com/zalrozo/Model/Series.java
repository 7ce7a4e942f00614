/*
 * Holds one title string, which is empty rather than null by default.
 */
package com.zalrozo.Model;

public class Series {
    public String title="";
}
