/*
 * Plain holder for a menu entry's name and int image value.
 */
package com.evsaza.Model;

public class Menu {
    public String name;
    public int image;
}
