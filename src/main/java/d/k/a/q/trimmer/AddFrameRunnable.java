package d.k.a.q.trimmer;

import android.graphics.Bitmap;

public class AddFrameRunnable implements Runnable {

    public final FrameCallback converter;
    public final Bitmap frame;

    public AddFrameRunnable(FrameCallback converter, Bitmap frame) {
        this.converter = converter;
        this.frame = frame;
    }

    @Override
    public void run() {
        FramesAdapter frames = converter.trimmerView.framesAdapter;
        // Frames are appended in the order these runnables run, so thumbnail order follows posting
        // order.
        frames.bitmaps.add(frame);
        frames.notifyDataSetChanged();
    }
}
