/*
 * Holds one title string, which starts empty rather than null.
 */
package com.dalsalio.Model;

public class Series {
    public String title = "";
}
