/*
 * Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg), which no registry serves here.
 * It keeps the log callback and the output of the last command that FFmpeg.execute ran.
 */
package com.arthenica.mobileffmpeg;

import android.util.Log;

import app.ffmpeg.LogCallback;

public class Config {

    public static final String TAG = "mobile-ffmpeg";
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile LogCallback logCallback;
    static volatile String lastCommandOutput = "";

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void printLastCommandOutput(int logPriority) {
        for (String line : lastCommandOutput.split("\n")) {
            Log.println(logPriority, TAG, line);
        }
    }
}
