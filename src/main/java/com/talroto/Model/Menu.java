/*
 * Holds one menu entry: a display name and an int image value, filled by MenuModel.addMenuModel.
 */
package com.talroto.Model;

public class Menu {

	public String name;

	public int image;

}
