package com.dralatro.rbmanager.jixiu.mode.entity;

/**
 * A selectable chip with a title.
 */
public class TypeItem {
    private String title;
    private boolean isSelect;

    public TypeItem(String title, boolean isSelect) {
        this.title = title;
        this.isSelect = isSelect;
    }

    public String getTitle() {
        return title;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
