/*
 * Runs on the UI thread through the trimmer's handler; it appends one decoded thumbnail to the
 * strip's adapter and refreshes the list.
 */
package d.k.a.q.trimmer;

import android.graphics.Bitmap;

public class AddFrameRunnable implements Runnable {

    public final FrameCallback callback;
    public final Bitmap frame;

    public AddFrameRunnable(FrameCallback callback, Bitmap frame) {
        this.callback = callback;
        this.frame = frame;
    }

    @Override
    public void run() {
        FramesAdapter frames = callback.trimmerView.framesAdapter;
        frames.bitmaps.add(frame);
        frames.notifyDataSetChanged();
    }
}
