/*
 * Holds one title string, which starts empty rather than null.
 */
package com.lannozo.Model;

public class Series {
    public String title = "";
}
