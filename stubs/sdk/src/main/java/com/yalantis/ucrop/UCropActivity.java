/* Stand-in for uCrop (the served 2.2.0 needs the old support library; the AndroidX builds are not served): the crop
 * screen, built in code. It shows the picture (turned upright by its EXIF orientation) under the crop frame: the
 * centred frame of the given aspect ratio (the whole picture when none is given), the outside dimmed, the frame round
 * with the circle dimmed layer, a 3 x 3 grid when asked. There are no handles to move or resize the frame. "完成" crops
 * the frame out of the picture (content:// or file://), scales it down to at most the maximum size, writes it to the
 * output Uri in the compression format and quality given and finishes with RESULT_OK and the output Uri under
 * uCrop's output key; "取消" and back finish with RESULT_CANCELED. */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private Uri input;
    private Uri output;
    private float ratioX;
    private float ratioY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int barColor = intent.getIntExtra(UCrop.Options.EXTRA_TOOLBAR_COLOR, 0xFF333333);
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, barColor));
        boolean circle = intent.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false);
        boolean grid = intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, true);

        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(barColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", pad);
        cancel.setOnClickListener(v -> onBackPressed());
        TextView done = button("完成", pad);
        done.setOnClickListener(v -> crop());
        bar.addView(cancel);
        bar.addView(new TextView(this), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(done);

        Paint dim = new Paint();
        dim.setColor(0x99000000);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2);
        ImageView picture = new ImageView(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                if (getDrawable() == null) return;
                RectF shown = new RectF(getDrawable().getBounds());
                getImageMatrix().mapRect(shown);
                RectF frame = centred(shown.width(), shown.height(), ratioX, ratioY);
                frame.offset(shown.left + getPaddingLeft(), shown.top + getPaddingTop());
                Path outside = new Path();
                if (circle) outside.addOval(frame, Path.Direction.CW);
                else outside.addRect(frame, Path.Direction.CW);
                outside.setFillType(Path.FillType.INVERSE_WINDING);
                canvas.drawPath(outside, dim);
                canvas.drawRect(frame, line);
                for (int i = 1; grid && i < 3; i++) {
                    float x = frame.left + frame.width() * i / 3, y = frame.top + frame.height() * i / 3;
                    canvas.drawLine(x, frame.top, x, frame.bottom, line);
                    canvas.drawLine(frame.left, y, frame.right, y, line);
                }
            }
        };
        picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
        picture.setPadding(pad, pad, pad, pad);
        DisplayMetrics screen = getResources().getDisplayMetrics();
        try {
            picture.setImageBitmap(load(0, 0, screen.widthPixels, screen.heightPixels));
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));
        root.addView(picture, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
    }

    private TextView button(String text, int pad) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void crop() {
        Intent intent = getIntent();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(intent.hasExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT)
                ? intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT) : "JPEG");
        try {
            Bitmap cropped = load(ratioX, ratioY, intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            try (OutputStream out = ContentResolver.SCHEME_FILE.equals(output.getScheme())
                    ? new FileOutputStream(mkdirs(new File(output.getPath()))) : getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(format, intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), out)) {
                    throw new IOException("cannot write " + output);
                }
            }
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private static File mkdirs(File file) {
        file.getParentFile().mkdirs();
        return file;
    }

    private void fail(Exception e) {
        e.printStackTrace();
        Toast.makeText(this, "图片处理失败", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    /** The centred frame of the ratio rx:ry within w x h (all of it when no ratio is given), from (0, 0). */
    private static RectF centred(float w, float h, float rx, float ry) {
        float cw = w, ch = h;
        if (rx > 0 && ry > 0) {
            if (w * ry > h * rx) cw = h * rx / ry;
            else ch = w * ry / rx;
        }
        return new RectF((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
    }

    /** The factor (at most 1) that brings w x h within maxW x maxH (1 when no maximum is given). */
    private static float fit(float w, float h, int maxW, int maxH) {
        return maxW > 0 && maxH > 0 ? Math.min(1f, Math.min(maxW / w, maxH / h)) : 1f;
    }

    /** The input turned upright, its centred frame of the ratio rx:ry, scaled down to at most maxW x maxH. */
    private Bitmap load(float rx, float ry, int maxW, int maxH) throws IOException {
        int degrees = degrees();
        boolean turned = degrees % 180 != 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not a picture: " + input);
        // the frame in the picture as stored: a turned picture has the ratio the other way round
        RectF frame = centred(options.outWidth, options.outHeight, turned ? ry : rx, turned ? rx : ry);
        float scale = turned ? fit(frame.height(), frame.width(), maxW, maxH) : fit(frame.width(), frame.height(), maxW, maxH);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (scale * options.inSampleSize * 2 <= 1) options.inSampleSize *= 2;
        Bitmap decoded;
        try (InputStream in = open()) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) throw new IOException("not a picture: " + input);
        Rect r = new Rect();
        centred(decoded.getWidth(), decoded.getHeight(), turned ? ry : rx, turned ? rx : ry).round(r);
        scale = turned ? fit(r.height(), r.width(), maxW, maxH) : fit(r.width(), r.height(), maxW, maxH);
        Bitmap cropped = Bitmap.createBitmap(decoded, r.left, r.top, r.width(), r.height());
        if (scale < 1) {
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(r.width() * scale)), Math.max(1, Math.round(r.height() * scale)), true);
        }
        if (degrees == 0) return cropped;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, true);
    }

    private InputStream open() throws IOException {
        InputStream in = ContentResolver.SCHEME_FILE.equals(input.getScheme())
                ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input);
        if (in == null) throw new IOException("cannot read " + input);
        return in;
    }

    /** How far the picture has to turn clockwise to stand upright, from its EXIF orientation. */
    private int degrees() {
        try (InputStream in = open()) {
            ExifInterface exif = ContentResolver.SCHEME_FILE.equals(input.getScheme()) ? new ExifInterface(input.getPath())
                    : Build.VERSION.SDK_INT >= 24 ? new ExifInterface(in) : null;
            switch (exif == null ? 0 : exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
