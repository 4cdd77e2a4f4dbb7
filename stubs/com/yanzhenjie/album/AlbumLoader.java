// Stand-in for Album's AlbumLoader (Album 2.1.3's classes are built on the old support library and don't
// load beside AndroidX): how the album's screens load a thumbnail.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
