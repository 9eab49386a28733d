// Stand-in for the video trimmer's utility library (not served by any registry): its two-argument
// callback, under the library's name (iknow.android.utils.callback.SingleCallback). FrameCallback
// implements it; the thumbnail extraction (d.k.a.q.trimmer.ThumbnailExtractor) calls it once per frame.
package iknow.android.utils.callback;

public interface SingleCallback<T, V> {
    void onSingleCallback(T t, V v);
}
