// Stand-in for Album's ImageCameraWrapper (Album 2.1.3's classes are built on the old support library and
// don't load beside AndroidX, and there is no camera here): start hands the path of a blank picture
// (blankPicture, also used by ImageSingleWrapper) to the result action on the main thread.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.album.Action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCameraWrapper {
    private final Context context;
    private Action<String> result;

    public ImageCameraWrapper(Context context) {
        this.context = context;
    }

    public ImageCameraWrapper onResult(Action<String> result) {
        this.result = result;
        return this;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                String path = blankPicture(context);
                if (result != null) result.onAction(path);
            } catch (IOException e) {
                // no picture: as if the camera was closed
            }
        });
    }

    /** The stand-ins' picture: a blank 640 x 480 JPEG written to the cache; returns its path. */
    static String blankPicture(Context context) throws IOException {
        File file = new File(context.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getAbsolutePath();
    }
}
