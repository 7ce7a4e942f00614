/*
 * Builds a list of Menu entries; getMenuList returns the list addMenuModel appends to, not a copy.
 */
package com.pelvevan.Model;

import java.util.ArrayList;

/**
 * API Model
 */

public class MenuModel {

	public ArrayList<Menu> list = new ArrayList<Menu>();

	public void addMenuModel(String name, int resource) {
		Menu mn = new Menu();
		mn.name = name;
		mn.image = resource;
		this.list.add(mn);
	}

	public ArrayList<Menu> getMenuList() {
		return list;
	}
}
