/*
 * Holder whose view must be an ImageView, or the cast throws.
 */
package app.home

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class ImageViewHolder(view: View): RecyclerView.ViewHolder(view) {
    var imageView = view as ImageView
}
