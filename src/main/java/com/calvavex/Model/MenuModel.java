/*
 * Collects Menu entries: each addMenuModel call appends one new entry, and getMenuList returns the
 * same list object, not a copy.
 */
package com.calvavex.Model;

import java.util.ArrayList;

public class MenuModel {
    public ArrayList<Menu> list= new ArrayList<>();
    public void addMenuModel(String name, int resource){
        Menu mn= new Menu();
        mn.name=name;
        mn.image= resource;

        list.add(mn);
    }

    public ArrayList<Menu> getMenuList(){
        return list;
    }
}
