/* Stand-in for GDCompress (com.wgd.gdcp.gdcplibrary, not served by the registry): compresses the config's image on a
 * worker thread into a new JPEG in the app's cache (quality 75; with changeWH the longer side is first brought down to
 * at most 1280 px) and tells the listener the new file's path, or an error code and message. */
package com.wgd.gdcp.gdcplibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GDCompressC {

    private static final int ERROR_NO_FILE = 1;
    private static final int ERROR_DECODE = 2;
    private static final int ERROR_WRITE = 3;
    private static final int MAX_SIDE = 1280;

    public GDCompressC(Context context, final GDConfig config, final GDCompressImageListener listener) {
        final File dir = new File(context.getApplicationContext().getCacheDir(), "gdcompress");
        new Thread(() -> compress(dir, config, listener), "GDCompress").start();
    }

    private static void compress(File dir, GDConfig config, GDCompressImageListener listener) {
        String path = config.getmPath();
        if (path == null || !new File(path).isFile()) {
            listener.OnError(ERROR_NO_FILE, "file not found: " + path);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        if (config.isChangeWH()) while (longer / (options.inSampleSize * 2) >= MAX_SIDE) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            listener.OnError(ERROR_DECODE, "cannot decode: " + path);
            return;
        }
        if (config.isChangeWH() && Math.max(bitmap.getWidth(), bitmap.getHeight()) > MAX_SIDE) {
            float scale = MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        dir.mkdirs();
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        File out = new File(dir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
        } catch (IOException e) {
            listener.OnError(ERROR_WRITE, e.getMessage());
            return;
        } finally {
            bitmap.recycle();
        }
        listener.OnSuccess(out.getPath());
    }
}
