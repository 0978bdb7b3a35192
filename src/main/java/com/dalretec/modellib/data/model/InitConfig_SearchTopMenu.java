package com.dalretec.modellib.data.model;

import java.util.List;

/** The menu slots of the home header, in slot order. */
public class InitConfig_SearchTopMenu {

    public List<SearchTopMenu> menus;

    public List<SearchTopMenu> getMenus() {
        return menus;
    }
}
