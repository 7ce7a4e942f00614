/*
 * One menu entry pairing a display name with an int image value.
 */
package com.lannozo.Model;

public class Menu {
    public int image;
    public String name;
}
