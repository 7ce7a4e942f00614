/*
 * Collects Menu entries in insertion order; addMenuModel builds each from a name and image
 * resource, and getMenuList returns the list itself, not a copy.
 */
package com.lannozo.Model;

import java.util.ArrayList;

public class MenuModel {
    public ArrayList<Menu> list = new ArrayList<>();

    public MenuModel() {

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
