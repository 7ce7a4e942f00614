/*
 * Holds a menu entry's name and an int image value.
 */
package com.renraria.Model;

public class Menu {
    public String name;
    public int image;
}
