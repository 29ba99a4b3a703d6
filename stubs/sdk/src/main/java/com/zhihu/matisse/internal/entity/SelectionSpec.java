/* Stand-in for Matisse (com.zhihu.android:matisse, not served by the registry): the settings of the picking under way
 * that the picker uses, written by SelectionCreator and read by MatisseActivity. */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpec {

    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypes;
    public int maxSelectable = 1;
    public final List<Filter> filters = new ArrayList<>();
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static SelectionSpec getInstance() {
        return instance;
    }

    public static SelectionSpec newInstance() {
        instance = new SelectionSpec();
        return instance;
    }
}
