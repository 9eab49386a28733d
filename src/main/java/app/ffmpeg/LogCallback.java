package app.ffmpeg;

/**
 * Callback that receives log messages.
 */
@FunctionalInterface
public interface LogCallback {

    /**
     * Function to receive log messages.
     *
     * @param output log message
     */
    void onLogMessage(final LogMessage output);
}
