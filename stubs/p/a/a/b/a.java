// Stand-in for the video trimmer's utility library (not served by any registry): its two-argument
// callback, under the name the code uses (p.a.a.b.a). FrameCallback implements it; the thumbnail
// extraction (d.k.a.q.trimmer.ThumbnailExtractor) calls it once per frame.
package p.a.a.b;

public interface a<T, V> {
    void onSingleCallback(T t, V v);
}
