/*
 * Plain mutable holder of per-execution statistics, with every field public and unchecked, all
 * starting at zero, plus a toString that prints each field.
 */
package app.ffmpeg;

public class Statistics {

    public long executionId;
    public int videoFrameNumber;
    public float videoFps;
    public float videoQuality;
    public long size;
    public int time;
    public double bitrate;
    public double speed;

    /**
     * Creates a new instance.
     */
    public Statistics() {
        // Sets every field to zero, the same as Java's defaults, so a fresh instance reports
        // executionId 0 until a caller assigns one.
        executionId = 0;
        videoFrameNumber = 0;
        videoFps = 0;
        videoQuality = 0;
        size = 0;
        time = 0;
        bitrate = 0;
        speed = 0;
    }

    @Override
    public String toString() {
        return "Statistics{" +
                "executionId=" + executionId +
                ", videoFrameNumber=" + videoFrameNumber +
                ", videoFps=" + videoFps +
                ", videoQuality=" + videoQuality +
                ", size=" + size +
                ", time=" + time +
                ", bitrate=" + bitrate +
                ", speed=" + speed +
                '}';
    }
}
