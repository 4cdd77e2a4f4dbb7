// Stand-in for Album's ImageSingleWrapper, the one-picture choice (Album 2.1.3's classes are built on the
// old support library and don't load beside AndroidX, and there is no gallery here): start hands a list
// with one blank picture (ImageCameraWrapper.blankPicture) to the result action on the main thread.
package com.yanzhenjie.album.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;

import java.io.IOException;
import java.util.ArrayList;

public class ImageSingleWrapper {
    private final Context context;
    private Action<ArrayList<AlbumFile>> result;

    public ImageSingleWrapper(Context context) {
        this.context = context;
    }

    /**
     * hasCamera is ignored. In Album it shows a camera item in the picture grid.
     */
    public ImageSingleWrapper camera(boolean hasCamera) {
        return this;
    }

    /**
     * Ignored. In Album it sets the grid's column count.
     */
    public ImageSingleWrapper columnCount(int count) {
        return this;
    }

    public ImageSingleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                ArrayList<AlbumFile> files = new ArrayList<>();
                files.add(new AlbumFile(ImageCameraWrapper.blankPicture(context)));
                if (result != null) result.onAction(files);
            } catch (IOException e) {
                // no picture: as if the choice was closed
            }
        });
    }
}
