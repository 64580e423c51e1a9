// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not served by any registry), written from the app's callers.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

/** Gets the gallery's result: onEvent with what was picked, then onComplete. */
public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T event) throws Exception;

    /** Hands a result to onEvent; a failure of onEvent goes to onError. */
    public final void onNext(T event) {
        try {
            onEvent(event);
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onError(Throwable error) {
        Log.e("RxBusResultDisposable", "result not handled", error);
    }

    public void onComplete() {
    }
}
