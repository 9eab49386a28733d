/*
 * Forwards an FFmpeg argument array to the mobile-ffmpeg library and returns its integer result,
 * where SUCCESS names zero.
 */
package app.ffmpeg;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs FFmpeg commands.
 */
public class FFmpegExecutor {

    public static final int SUCCESS = 0;

    private static final AtomicLong nextSessionId = new AtomicLong(3000);


    public static int execute(String[] arguments) {
        return FFmpeg.execute(arguments);
    }

}
