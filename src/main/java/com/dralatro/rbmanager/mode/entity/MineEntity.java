/*
 * Plain holder for one entry's icon resource id, title and tip text.
 */
package com.dralatro.rbmanager.mode.entity;

public class MineEntity {
    public int iconResId;
    public String titleName;
    public String tipText;
}
