/*
 * Public-field holder of a flag, a Drawable icon and a selection state.
 */
package com.dralatro.model;

import android.graphics.drawable.Drawable;

public class ImageModel {
    public String flag = null;
    public Drawable icon = null;
    public boolean isSelected = false;
}
