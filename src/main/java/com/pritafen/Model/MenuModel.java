/*
 * Collects Menu entries one name and image value at a time; getMenuList hands back this same list.
 */
package com.pritafen.Model;

import java.util.ArrayList;

public class MenuModel {

    public ArrayList<Menu> list = new ArrayList<>();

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
