// Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): opens the system
// gallery or camera and turns the result Intent into LocalMedia with a file path (a picked
// content Uri or a camera thumbnail is copied to a file in the cache folder, named with the
// extension of its MIME type).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored in this stub, and both intents ask for images only; the library
     * uses it to choose images, video or audio.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /**
     * Gives one item at most in this stub, while the library gives every selected item from its
     * own picker.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        try {
            Uri uri = data.getData();
            if (uri != null && "file".equals(uri.getScheme())) {
                result.add(new LocalMedia(uri.getPath()));
            } else if (uri != null) {
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
                File file = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + (ext == null ? "" : "." + ext));
                try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                result.add(new LocalMedia(file.getPath()));
            } else if (data.getParcelableExtra("data") instanceof Bitmap) {
                File file = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                result.add(new LocalMedia(file.getPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
