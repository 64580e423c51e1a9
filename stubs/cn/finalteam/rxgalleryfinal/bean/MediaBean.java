// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by any registry), written from the app's callers.
package cn.finalteam.rxgalleryfinal.bean;

/** One picked image file. */
public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The absolute path of the image file. */
    public String getOriginalPath() {
        return originalPath;
    }
}
