/*
 * A picture with a caption; the one-argument constructor leaves the caption empty.
 */
package app.widget.gallery

/** One picture of a gallery, with its caption. */
data class GalleryItem(val title: String, val image: String) {
    constructor(image: String) : this("", image)
}
