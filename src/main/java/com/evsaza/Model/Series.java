/*
 * Holds a single title, empty by default rather than null.
 */
package com.evsaza.Model;

public class Series {

    public String title = "";

}
