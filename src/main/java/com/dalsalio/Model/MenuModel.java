/*
 * Collects Menu entries. addMenuModel appends one entry per call, and getMenuList returns that
 * same list object rather than a copy.
 */
package com.dalsalio.Model;

import java.util.ArrayList;

public class MenuModel {

    public MenuModel() {
    }

    public ArrayList<Menu> list = new ArrayList<>();

    public void addMenuModel(String name,int res) {
        Menu mn = new Menu();
        mn.name = name;
        mn.image = res;
        list.add(mn);
    }
    public ArrayList<Menu> getMenuList() {
        return list;
    }
}
