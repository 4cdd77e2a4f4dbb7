// Stand-in for Album's AlbumConfig (Album 2.1.3's classes are built on the old support library and don't
// load beside AndroidX): the builder the app calls.
package com.yanzhenjie.album;

import android.content.Context;

public class AlbumConfig {
    final AlbumLoader loader;

    private AlbumConfig(AlbumLoader loader) {
        this.loader = loader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private AlbumLoader loader;

        public Builder setAlbumLoader(AlbumLoader loader) {
            this.loader = loader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(loader);
        }
    }
}
