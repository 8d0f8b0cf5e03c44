/*
 * Gives any ImageLoaderHost an imageLoader property that returns ImageLoader.getInstance() on each
 * read.
 */
package image.loader

val ImageLoaderHost.imageLoader: ImageLoader
    get() {
        val imageLoader = ImageLoader.getInstance()
        return imageLoader
    }
