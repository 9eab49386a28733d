/*
 * Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg), which no registry serves here.
 * It runs the machine's ffmpeg binary with the given arguments, blocks until it ends, hands each
 * line it prints to Config's log callback and returns its exit code.
 */
package com.arthenica.mobileffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ffmpeg.LogCallback;
import app.ffmpeg.LogLevel;
import app.ffmpeg.LogMessage;

public class FFmpeg {

    private static long executionId;

    public static synchronized int execute(String[] arguments) {
        long id = ++executionId;
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    LogCallback callback = Config.logCallback;
                    if (callback != null) {
                        // Every line is reported at AV_LOG_INFO in this stub, whereas
                        // mobile-ffmpeg passes each message with the FFmpeg log level it was
                        // written at.
                        callback.onLogMessage(new LogMessage(id, LogLevel.AV_LOG_INFO, line));
                    }
                }
            }
            return process.waitFor();
        } catch (Exception e) {
            output.append(e).append('\n');
            return 1;
        } finally {
            Config.lastCommandOutput = output.toString();
        }
    }
}
