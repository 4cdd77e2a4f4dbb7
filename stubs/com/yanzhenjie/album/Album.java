// Stand-in for Album (Album 2.1.3 is served, but its classes are built on the old support library and don't
// load beside AndroidX, and there is no camera or gallery here): the entry points the app calls. The
// camera and the one-picture choice each hand back, on the main thread, a picture "taken" now: a blank
// JPEG in the app's cache (ImageCameraWrapper.blankPicture).
package com.yanzhenjie.album;

import android.content.Context;

import com.yanzhenjie.album.api.camera.AlbumCamera;
import com.yanzhenjie.album.api.choice.ImageChoice;

public class Album {
    private static AlbumConfig config;

    public static void initialize(AlbumConfig albumConfig) {
        config = albumConfig;
    }

    public static AlbumCamera camera(Context context) {
        return new AlbumCamera(context);
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }
}
