/*
 * Holds a menu entry as a name paired with an int image id.
 */
package com.dalsalio.Model;

public class Menu {

    public String name;
    public int image;
}
