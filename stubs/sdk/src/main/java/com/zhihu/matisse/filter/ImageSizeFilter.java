/* Stand-in for Matisse (com.zhihu.android:matisse, not served by the registry): refuses images narrower or lower than
 * the minimum size, or larger than the maximum number of bytes. */
package com.zhihu.matisse.filter;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.Locale;

public class ImageSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public String filter(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth < minWidth || options.outHeight < minHeight) {
            return String.format(Locale.getDefault(), "图片尺寸需不小于%dx%d", minWidth, minHeight);
        }
        if (new File(path).length() > maxSize) {
            return String.format(Locale.getDefault(), "图片大小需不超过%.1fM", maxSize / 1024f / 1024f);
        }
        return null;
    }
}
