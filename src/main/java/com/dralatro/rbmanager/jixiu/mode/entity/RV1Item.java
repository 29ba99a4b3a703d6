package com.dralatro.rbmanager.jixiu.mode.entity;

/**
 * A tab of the district picker: level index (0 province, 1 city, 2 district), the name shown and
 * whether the tab is the current one.
 */
public class RV1Item {
    public int index;
    public String name;
    public boolean isSelect;
}
