// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by any registry), written from the app's callers.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The images picked in one go. */
public class ImageMultipleResultEvent {
    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = Collections.unmodifiableList(new ArrayList<>(result));
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
