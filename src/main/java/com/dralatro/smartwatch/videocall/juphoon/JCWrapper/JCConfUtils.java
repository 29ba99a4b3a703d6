package com.dralatro.smartwatch.videocall.juphoon.JCWrapper;

/**
 * Where the participants' views go in the conference layout: the remote video fills the layout,
 * your own preview is a small window in its top-right corner.
 */
public class JCConfUtils {

    public static class SubViewRect {
        public int x;
        public int y;
        public int width;
        public int height;

        SubViewRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * A quarter of the layout's width, 4:3 upright, one eighth of its own width from the top and
     * right edges. A 480 px wide layout gives 120×160 at x 345, y 15.
     */
    public static SubViewRect getLocalSubViewRect(int parentWidth) {
        int width = parentWidth / 4;
        int margin = width / 8;
        return new SubViewRect(parentWidth - width - margin, margin, width, width * 4 / 3);
    }

    public static SubViewRect getRemoteSubViewRect(int parentWidth, int parentHeight) {
        return new SubViewRect(0, 0, parentWidth, parentHeight);
    }
}
