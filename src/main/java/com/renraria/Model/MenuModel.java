/*
 * Collects Menu entries: addMenuModel appends one entry per call, and getMenuList returns the same
 * list object, not a copy.
 */
package com.renraria.Model;

import java.util.ArrayList;

public class MenuModel {

    public ArrayList<Menu> list = new ArrayList<>();

    public MenuModel() {
    }

    public void addMenuModel(String name, int i) {
        Menu mn = new Menu();
        mn.name = name;
        mn.image = i;
        list.add(mn);
    }

    public ArrayList<Menu> getMenuList() {
        return list;
    }


}
