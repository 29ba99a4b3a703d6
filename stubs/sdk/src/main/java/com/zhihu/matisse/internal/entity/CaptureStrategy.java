/* Stand-in for Matisse (com.zhihu.android:matisse, not served by the registry): where a photo taken from Matisse's
 * camera tile would go (public or not, FileProvider authority, folder); the stand-in picker has no camera tile. */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
