// Stand-in for Album's AlbumCamera (Album 2.1.3's classes are built on the old support library and don't
// load beside AndroidX): what Album.camera returns.
package com.yanzhenjie.album.api.camera;

import android.content.Context;

import com.yanzhenjie.album.api.ImageCameraWrapper;

public class AlbumCamera {
    private final Context context;

    public AlbumCamera(Context context) {
        this.context = context;
    }

    public ImageCameraWrapper image() {
        return new ImageCameraWrapper(context);
    }
}
