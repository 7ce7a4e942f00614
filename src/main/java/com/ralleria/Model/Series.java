/*
 * Holds a single title, which starts as an empty string instead of null.
 */
package com.ralleria.Model;

public class Series {
    public String title = "";
}
