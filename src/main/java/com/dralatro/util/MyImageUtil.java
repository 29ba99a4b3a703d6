/*
 * Image helpers that size a picture for a chat list by screen density, read a file's dimensions
 * without decoding pixels, turn drawables into bitmaps, and recompress bitmaps or files as JPEG.
 * compressImage(Context, String, int) chains three steps: it decodes the file, runs the
 * quality-based compressImage(Bitmap, int), and hands the result with the same path to
 * FileUtil.saveBitmapToLocal.
 */
package com.dralatro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyImageUtil {
    private static final String TAG = "MyImageUtil";

    public static final Bitmap.CompressFormat IMAGE_FORMAT = Bitmap.CompressFormat.JPEG;

    /**
     * @param width
     * @param height
     * @param maxSize
     * @return the best size of this image in chat list when used the width and height.
     */
    public static int[] generateChatListWH(Context context, int width, int height, int maxSize) {
        // Missing server dimensions fall back to a square of maxSize scaled by density. Otherwise
        // both sides are scaled by density first; if either then exceeds maxSize, the longer side
        // becomes maxSize*density and the other follows the aspect ratio. Example with density 2,
        // 300x150 and maxSize 200: scaled to 600x300, ratio 2, result 400 by (int)(200/2)*2 = 200.
        // 50x40 scales to 100x80, which is under the limit, so it is returned as is.
        float density = ScreenUtils.getScreenDensity(context);
        int[] WH = {0, 0};
        // 避免servie发过来的数据是空, 那么图片会不显示
        if (width == 0 || height == 0) {
            WH[0] = WH[1] = (int)(maxSize * density);
            return WH;
        }
        width = (int)(width * density);
        height = (int)(height * density);
        float ratio = (float) width / (float) height;
        if (width > maxSize || height > maxSize) {
            if (width >= height) {
                WH[0] = (int)(maxSize * density);
                WH[1] = (int)(((int)(maxSize / ratio)) * density);
            } else {
                WH[0] = (int)(((int)(maxSize * ratio)) * density);
                WH[1] = (int)(maxSize * density);
            }
        } else {
            WH[0] = width;
            WH[1] = height;
        }
        return WH;
    }

    public static int[] getImageWH(String imagePath) {
        int[] WH = {0, 0};
        if (StringUtil.isEmpty(imagePath)) {
            return WH;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return WH;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        // inJustDecodeBounds makes decodeFile read only the header and fill outWidth and outHeight
        // without allocating a bitmap; an empty path or a missing file yields {0, 0}.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opts);
        WH[0] = opts.outWidth;
        WH[1] = opts.outHeight;
        return WH;
    }

    /**
     * A nine-patch is drawn onto a new bitmap at its intrinsic size, using ARGB_8888 unless it
     * reports itself opaque, in which case RGB_565; any type other than these two gives null.
     */
    public static Bitmap drawable2Bitmap(Drawable drawable){
        if(drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        }else if(drawable instanceof NinePatchDrawable){
            Bitmap bitmap = Bitmap.createBitmap(
              drawable.getIntrinsicWidth(),
              drawable.getIntrinsicHeight(),
              (drawable.getOpacity() != PixelFormat.OPAQUE)?
                      Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }else{
            return null;
        }
    }

    private Bitmap compressImage(Bitmap source) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int options = 100;
        source.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // The division is integer, so the loop continues while the JPEG is 101 KB or more. The
        // first pass re-encodes at quality 100, and each later pass lowers quality by 10.
        while(output.toByteArray().length/1024 > 100){
            output.reset();
            source.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -=10;
        }

        return BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()),null,null);
    }

    public static Bitmap compressImage(Bitmap source, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // A quality of zero or less skips compression and returns the same bitmap; otherwise the
        // result is a new bitmap decoded from the JPEG bytes, so it carries the compression loss.
        if (quality <= 0) {
            return source;
        }
        source.compress(IMAGE_FORMAT, quality, output);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(output.toByteArray()),null,null);
    }

    public static void compressImage(Context context, String sourceImage, int quality) {
        // The decoded file is recompressed at the given quality and then passed to
        // FileUtil.saveBitmapToLocal together with its own source path.
        Bitmap source = BitmapFactory.decodeFile(sourceImage);
        Bitmap bitmap = compressImage(source, quality);
        FileUtil.saveBitmapToLocal(context, bitmap, sourceImage, true, true, IMAGE_FORMAT);
    }
}
