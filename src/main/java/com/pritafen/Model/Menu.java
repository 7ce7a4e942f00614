/*
 * Plain holder for a menu entry's label and int image value.
 */
package com.pritafen.Model;

public class Menu {
    public String name;
    public int image;
}
