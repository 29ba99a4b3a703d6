/* Stand-in for lzy ImagePicker (com.lzy.widget:imagepicker, not served by the registry): the picking screen. It hands
 * the choice to the system's image picker (with the camera offered beside it when ImagePicker.setShowCamera is on), or,
 * with EXTRAS_TAKE_PICKERS, straight to the camera; every picked image is copied into the app's picture folder, and the
 * result (RESULT_CODE_ITEMS) holds ImageItems with those real file paths, at most ImagePicker.getSelectLimit() of them. */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("photoFile");
            if (saved != null) photoFile = new File(saved);
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        Intent camera = cameraIntent();
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            startActivityForResult(camera, REQUEST_CAMERA);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.isMultiMode() && picker.getSelectLimit() > 1);
        Intent chooser = Intent.createChooser(pick, null);
        if (picker.isShowCamera()) chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        startActivityForResult(chooser, REQUEST_PICK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) outState.putString("photoFile", photoFile.getPath());
    }

    /** A camera Intent that writes the photo to photoFile (or returns a thumbnail when the file cannot be shared). */
    private Intent cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = new File(folder(this), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            // No FileProvider for this folder: the camera's thumbnail is saved instead.
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty()) {
            ImageItem photo = takenPhoto(data);
            if (photo != null) items.add(photo);
        }
        int limit = ImagePicker.getInstance().getSelectLimit();
        if (uris.size() > limit) {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            uris = uris.subList(0, limit);
        }
        for (Uri uri : uris) {
            File file = copyToFile(this, uri, folder(this));
            if (file != null) items.add(item(file, typeOf(this, uri)));
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        }
        finish();
    }

    private ImageItem takenPhoto(Intent data) {
        if (photoFile == null) return null;
        if (!photoFile.exists() || photoFile.length() == 0) {
            Bitmap thumb = data == null ? null : (Bitmap) data.getParcelableExtra("data");
            if (thumb == null) return null;
            try (OutputStream out = new FileOutputStream(photoFile)) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                return null;
            }
        }
        return item(photoFile, "image/jpeg");
    }

    private static ImageItem item(File file, String mimeType) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.size = file.length();
        item.mimeType = mimeType;
        item.addTime = file.lastModified();
        return item;
    }

    private static File folder(Context context) {
        File base = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(base != null ? base : context.getFilesDir(), "imagepicker");
        dir.mkdirs();
        return dir;
    }

    private static String typeOf(Context context, Uri uri) {
        try {
            return context.getContentResolver().getType(uri);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Copies a picked image into dir, named by time with the extension of its type; null when it cannot be read. */
    private static File copyToFile(Context context, Uri uri, File dir) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(typeOf(context, uri));
        if (ext == null) {
            String path = uri.getLastPathSegment();
            ext = path != null && path.lastIndexOf('.') > 0 ? path.substring(path.lastIndexOf('.') + 1) : "jpg";
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode() % 10000) + "." + ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return file;
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }
}
