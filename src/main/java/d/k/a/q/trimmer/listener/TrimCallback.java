/*
 * Lets the trimmer report that trimming has started, that it succeeded with the output path, or
 * that it was cancelled.
 */
package d.k.a.q.trimmer.listener;

public interface TrimCallback {
    void onCancel();
    void onTrimStart();
    void onTrimSuccess(String result);
}
