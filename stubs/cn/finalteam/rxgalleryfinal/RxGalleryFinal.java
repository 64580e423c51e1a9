// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by any registry), written from the app's callers.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.os.Environment;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The gallery, built by a chain of calls. openGallery() takes the newest images (.jpg, .jpeg, .png)
 * of the device's pictures folder and its subfolders, up to maxSize (1 without multiple()), hands them
 * to the subscriber as an ImageMultipleResultEvent (none found: no event), then calls onComplete.
 */
public class RxGalleryFinal {
    private boolean multiple;
    private int maxSize = 9;
    private RxBusResultDisposable<ImageMultipleResultEvent> subscriber;

    private RxGalleryFinal() {
    }

    /** The gallery reads the device's public pictures folder, whatever the context. */
    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal();
    }

    /** Images only: the only kind of media this stand-in picks. */
    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /** No thumbnails are shown here, so the loader is not used. */
    public RxGalleryFinal imageLoader(ImageLoaderType imageLoader) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        List<File> images = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), images);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : a.getPath().compareTo(b.getPath());
            }
        });
        int limit = Math.max(0, Math.min(images.size(), multiple ? maxSize : 1));
        List<MediaBean> picked = new ArrayList<>();
        for (File image : images.subList(0, limit)) {
            picked.add(new MediaBean(image.getAbsolutePath()));
        }
        if (subscriber == null) {
            return;
        }
        if (!picked.isEmpty()) {
            subscriber.onNext(new ImageMultipleResultEvent(picked));
        }
        subscriber.onComplete();
    }

    private static void collect(File dir, List<File> out) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, out);
            } else {
                String name = file.getName().toLowerCase(Locale.US);
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    out.add(file);
                }
            }
        }
    }
}
