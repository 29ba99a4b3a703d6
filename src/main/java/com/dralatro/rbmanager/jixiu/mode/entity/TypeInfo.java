package com.dralatro.rbmanager.jixiu.mode.entity;

/**
 * A row of the search-type popup: the label of a kind of device code ("S/N码" ...).
 */
public class TypeInfo {
    private String typeString;

    public TypeInfo(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }
}
