package com.caldero.enjoycity.membership;

/**
 * One navigation drawer row: its icon resource and the name DrawerItemCustomAdapter shows.
 */
public class DataModel {
    public int icon;
    public String name;

    /**
     * Fields are public: MainScreenTest reads name straight from the drawer adapter's items.
     */
    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
