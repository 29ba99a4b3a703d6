package com.dralatro.aliyunplayerlib.utils;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /**
     * Makes the folder and puts a ".nomedia" file in it, so the gallery does not list the cached
     * video pieces.
     */
    public static void createNomediaFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File nomedia = new File(dir, ".nomedia");
        try {
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
        } catch (IOException e) {
            AliLogUtil.e("FileUtil", "---createNomediaFile--- " + e.getMessage());
        }
    }
}
