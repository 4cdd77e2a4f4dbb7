// Stand-in for Album's AlbumFile (Album 2.1.3's classes are built on the old support library and don't load
// beside AndroidX): a picked file's path.
package com.yanzhenjie.album;

public class AlbumFile {
    private final String path;

    public AlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
