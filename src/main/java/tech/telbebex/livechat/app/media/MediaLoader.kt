/*
 * Shows album items in an ImageView: a path starting with "/" is decoded straight from the file,
 * and anything else goes through ImageBindingAdapters.loadImage.
 */
package tech.telbebex.livechat.app.media

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.ui.binding.ImageBindingAdapters
import com.yanzhenjie.album.AlbumFile
import com.yanzhenjie.album.AlbumLoader

/**
 * How the album shows a picture: a file of the device from its path, anything else by URL.
 */
class MediaLoader : AlbumLoader {
    override fun load(imageView: ImageView, albumFile: AlbumFile) {
        load(imageView, albumFile.path)
    }

    override fun load(imageView: ImageView, url: String) {
        if (url.startsWith("/")) {
            // decodeFile decodes at full size on the calling thread and returns null for an
            // unreadable file, which leaves the view empty.
            imageView.setImageBitmap(BitmapFactory.decodeFile(url))
        } else {
            ImageBindingAdapters.loadImage(imageView, url, null)
        }
    }
}
