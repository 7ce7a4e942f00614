/*
 * Collects Menu entries: addMenuModel appends one per call, and getMenuList returns the same list
 * object.
 */
package com.zalrozo.Model;

import java.util.ArrayList;

public class MenuModel {
    public ArrayList<Menu> list= new ArrayList<>();
    public void addMenuModel(String name,int resource){
        Menu mn= new Menu();
        mn.name=name;
        mn.image=resource;

        list.add(mn);
    }

    public ArrayList<Menu> getMenuList(){
        return list;
    }



}
