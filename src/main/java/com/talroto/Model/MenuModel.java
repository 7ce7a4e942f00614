/*
 * Builds an ordered list of Menu entries, one per addMenuModel call and duplicates included;
 * getMenuList returns that same list.
 */
package com.talroto.Model;

import java.util.ArrayList;

public class MenuModel {
	public ArrayList<Menu> list = new ArrayList<Menu>();

	public MenuModel() {

	}

	public void addMenuModel(String name, int res) {
		Menu mn = new Menu();
		mn.name = name;
		mn.image = res;
		list.add(mn);

	}

	public ArrayList<Menu> getMenuList() {
		return list;
	}
}
