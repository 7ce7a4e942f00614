/*
 * Plain holder for one title string, set to an empty string at creation.
 */
package com.pritafen.Model;

public class Series {
    public String title = "";
}
