/*
 * Builds a list of Menu entries in call order: each addMenuModel call appends one, and getMenuList
 * returns that same list.
 */
package com.cylevio.Model;

import java.util.ArrayList;

public class MenuModel {
    public ArrayList<Menu> list;

    public MenuModel() {
        list = new ArrayList<>();
    }

    public void addMenuModel(String name, int resource) {
        Menu mn = new Menu();
        mn.name = name;
        mn.image = resource;
        list.add(mn);

    }

    public ArrayList<Menu> getMenuList() {
        return list;
    }


}
