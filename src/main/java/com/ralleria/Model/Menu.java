/*
 * Holds one menu entry: a display name and an int image value, filled in by MenuModel.
 */
package com.ralleria.Model;

public class Menu {
    public String name;
    public int image;
}
