/* Stand-in for GDCompress (com.wgd.gdcp.gdcplibrary, not served by the registry): what to compress and whether the
 * picture may be made smaller. */
package com.wgd.gdcp.gdcplibrary;

public class GDConfig {

    private String mPath;
    private boolean changeWH = true;

    public String getmPath() {
        return mPath;
    }

    public GDConfig setmPath(String mPath) {
        this.mPath = mPath;
        return this;
    }

    public boolean isChangeWH() {
        return changeWH;
    }

    /** false keeps the width and height and lowers only the JPEG quality. */
    public GDConfig setChangeWH(boolean changeWH) {
        this.changeWH = changeWH;
        return this;
    }
}
