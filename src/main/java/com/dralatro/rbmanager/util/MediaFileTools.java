package com.dralatro.rbmanager.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked or captured media Uri into a file path.
 */
public class MediaFileTools {
    private static MediaFileTools instance;
    private final Context context;

    private MediaFileTools(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaFileTools getInstance(Context context) {
        if (instance == null) {
            instance = new MediaFileTools(context);
        }
        return instance;
    }

    /**
     * A file Uri gives its path, a content Uri the DATA column of its media row; null when the
     * Uri is null or names no readable row.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
