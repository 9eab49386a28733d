/*
 * Makes test media under the GifMaker folder of external storage. file returns a path with its
 * parent folders created. make fills that path by running the ffmpeg command line and fails the
 * test if ffmpeg exits with an error.
 */
package com.syrorex.gifmaker.activities;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Files under the app folder for the My GIFs and Preview tests, made by Debian's ffmpeg. */
final class MyGifMedia {

    static File file(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), "GifMaker/" + path);
        // The result of mkdirs is ignored; it returns false when the folder already exists.
        file.getParentFile().mkdirs();
        return file;
    }

    /** Writes path from a lavfi source, e.g. "color=red:s=32x32:d=1". */
    static File make(String path, String source, String... outputArgs) throws Exception {
        File out = file(path);
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", source));
        command.addAll(Arrays.asList(outputArgs));
        command.add(out.getPath());
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Output and errors share one stream, which is read to its end before waitFor so the
        // process is not left blocked on a full pipe.
        process.getInputStream().readAllBytes();
        // -y lets ffmpeg overwrite an existing file, and any non-zero exit code fails the test.
        assertEquals(0, process.waitFor());
        return out;
    }
}
