/*
 * Holds one menu entry: a display name and an int image value.
 */
package com.calvavex.Model;

public class Menu {
 public String name;
 public int image;
}
