// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by any registry), written from the app's callers.
package cn.finalteam.rxgalleryfinal.imageloader;

/** The image loader the gallery would show thumbnails with; this stand-in shows none, so it is only kept. */
public enum ImageLoaderType {
    UNIVERSAL
}
