package com.dralatro.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具. The app's folders (avatar, chatImage, voice, video, download ...) lie in its own
 * directory on external storage, ROOT; folder paths end with "/" so a file name can be appended.
 * The account files (user info, bound devices) lie in the app's internal files.
 */
public class FileUtil {

    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Android/data/com.dralatro.smartwatch/files/";
    private static final String[] APP_FOLDERS = {"avatar", "chatImage", "voice", "video", "download"};
    private static final int MAX_PIC_SIDE = 1280;

    public interface FixSizeCallBack {
        void fixSuccess(String path);

        void fixFail();
    }

    /** ROOT + name + "/", made if missing. */
    public static String getFolderWithName(String name) {
        String path = ROOT + name + "/";
        makeFolder(path);
        return path;
    }

    public static boolean makeFolderWithName(String name) {
        return makeFolder(ROOT + name + "/");
    }

    public static void makeAllDirs() {
        for (String name : APP_FOLDERS) {
            makeFolderWithName(name);
        }
    }

    private static boolean makeFolder(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getVoicePathWithName(String name) {
        return getFolderWithName("voice") + name;
    }

    /** A new voice file name, e.g. "U1_D2_1700000000000.amr". */
    public static String createVoiceName(String userId, String targetId) {
        return userId + "_" + targetId + "_" + System.currentTimeMillis() + ".amr";
    }

    /** The local copy of a downloaded voice: its file name from the URL, in the voice folder. */
    public static String createVoicePathWithUrl(String url) {
        return getFolderWithName("voice") + lastSegment(url);
    }

    /** The local copy of a downloaded video, named after the URL like the voices. */
    public static String createVideoPathWithUrl(String url) {
        return getFolderWithName("video") + lastSegment(url);
    }

    /** What follows the URL's last "/", without a query. */
    private static String lastSegment(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }

    /** Free bytes on external storage, or -1 when there is none. */
    public static long getFreeDiskSpace() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** An empty ".nomedia" file in dir, so the gallery does not index it. */
    public static void createNomediaFile(String dir) {
        try {
            makeFolder(dir);
            File file = new File(dir, ".nomedia");
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies src to dstFolder/dstName. An existing target is kept (and counts as done) unless
     * overwrite; scanMedia tells the media scanner about the copy so the gallery shows it.
     */
    public static boolean copyFile(Context context, String src, String dstFolder, String dstName, boolean overwrite, boolean scanMedia) {
        File srcFile = new File(src);
        if (!srcFile.isFile() || !makeFolder(dstFolder)) {
            return false;
        }
        File dst = new File(dstFolder, dstName);
        if (dst.exists() && !overwrite) {
            return true;
        }
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            dst.delete();
            return false;
        }
        if (scanMedia) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dst)));
        }
        return true;
    }

    public static boolean copyVideoFile(Context context, String src, String dstFolder, String dstName, boolean overwrite, boolean scanMedia) {
        return copyFile(context, src, dstFolder, dstName, overwrite, scanMedia);
    }

    /** Saves bitmap as JPEG to filePath. */
    public static boolean saveBitmapToLocal(Context context, Bitmap bitmap, String filePath, boolean overwrite, boolean makeDirs) {
        return saveBitmapToLocal(context, bitmap, filePath, overwrite, makeDirs, Bitmap.CompressFormat.JPEG);
    }

    /** Saves bitmap to folder + name, replacing an older file when overwrite. */
    public static boolean saveBitmapToLocal(Context context, Bitmap bitmap, String folder, String name, boolean overwrite) {
        return saveBitmapToLocal(context, bitmap, new File(folder, name).getPath(), overwrite, true);
    }

    /**
     * Saves bitmap to filePath in format. An existing file is kept unless overwrite; makeDirs
     * makes the missing folders first.
     */
    public static boolean saveBitmapToLocal(Context context, Bitmap bitmap, String filePath, boolean overwrite, boolean makeDirs, Bitmap.CompressFormat format) {
        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (file.exists() && !overwrite) {
            return true;
        }
        File parent = file.getParentFile();
        if (makeDirs && parent != null) {
            makeFolder(parent.getPath());
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file path behind a picked content: a file: URI's path, the media store's path, or else
     * a copy of the content in the app's cache.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File copy = new File(context.getCacheDir(), "pick_" + Math.abs(uri.toString().hashCode()));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return copy.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes a JPEG copy of the picture src to dst, scaled down so that its longer side is at most
     * 1280 px, then calls back on the calling thread.
     */
    public static void copyAndFixPicSizeFile(Context context, String src, String dst, FixSizeCallBack callBack) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src, options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            if (longSide <= 0) {
                callBack.fixFail();
                return;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (longSide / (options.inSampleSize * 2) >= MAX_PIC_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(src, options);
            if (bitmap == null) {
                callBack.fixFail();
                return;
            }
            float scale = Math.min(1f, (float) MAX_PIC_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                bitmap.recycle();
                bitmap = scaled;
            }
            File dstFile = new File(dst);
            if (dstFile.getParentFile() != null) {
                makeFolder(dstFile.getParent());
            }
            boolean ok;
            try (OutputStream out = new FileOutputStream(dstFile)) {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            bitmap.recycle();
            if (ok) {
                callBack.fixSuccess(dst);
            } else {
                callBack.fixFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            callBack.fixFail();
        }
    }

    // ---- account files ----

    private static File userInfoFile(Context context, String userId) {
        return new File(context.getFilesDir(), "userinfo/" + userId);
    }

    private static File bindDevFile(Context context, String phone) {
        return new File(context.getFilesDir(), "binddev/" + phone);
    }

    public static String readUserInfoFile(Context context, String userId, boolean encrypted) throws Exception {
        return readStringFromFile(userInfoFile(context, userId), encrypted);
    }

    public static void writeUserInfoFile(Context context, String userId, String info, boolean encrypted) throws Exception {
        writeStringToFile(userInfoFile(context, userId), info, encrypted);
    }

    public static String readBindDevFile(Context context, String phone, boolean encrypted) throws Exception {
        return readStringFromFile(bindDevFile(context, phone), encrypted);
    }

    public static void writeBindDevFile(Context context, String phone, String info, boolean encrypted) throws Exception {
        writeStringToFile(bindDevFile(context, phone), info, encrypted);
    }

    /** The file's text, decrypted with KakaUtils when encrypted; "" for a missing file. */
    public static String readStringFromFile(File file, boolean encrypted) throws Exception {
        if (!file.isFile()) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        return encrypted ? KakaUtils.deKaKa(text) : text;
    }

    private static void writeStringToFile(File file, String text, boolean encrypted) throws Exception {
        makeFolder(file.getParent());
        String data = encrypted ? KakaUtils.enKaKa(text) : (text == null ? "" : text);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
