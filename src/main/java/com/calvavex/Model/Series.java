/*
 * Holds a single title string, which starts empty rather than null.
 */
package com.calvavex.Model;

public class Series {
    public String title="";
}
