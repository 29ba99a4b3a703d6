/* Stand-in for Matisse (com.zhihu.android:matisse, not served by the registry): a rule a picked file must pass. */
package com.zhihu.matisse.filter;

import android.content.Context;

public abstract class Filter {
    /** Why the image file at path cannot be taken, or null when it can. */
    public abstract String filter(Context context, String path);
}
