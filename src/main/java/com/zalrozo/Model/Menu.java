/*
 * Holds one menu entry: a name and an int image value.
 */
package com.zalrozo.Model;

public class Menu {
    public String name;
    public int image;

}
