/*
 * Lists FFmpeg log levels, each holding a numeric code spaced eight apart from -16 to 56, and maps
 * a raw code back to its constant.
 */
package app.ffmpeg;

/**
 * FFmpeg log levels with their numeric codes.
 */
public enum LogLevel {

    AV_LOG_STDERR(-16),

    AV_LOG_QUIET(-8),

    AV_LOG_PANIC(0),

    AV_LOG_FATAL(8),

    AV_LOG_ERROR(16),

    AV_LOG_WARNING(24),

    AV_LOG_INFO(32),

    AV_LOG_VERBOSE(40),

    AV_LOG_DEBUG(48),

    AV_LOG_TRACE(56);

    public int code;

    LogLevel(final int code) {
        this.code = code;
    }

    /**
     * Unknown codes map to {@link #AV_LOG_TRACE}.
     */
    public static LogLevel fromCode(int code) {
        // Matches exact codes only, so a value between levels such as 20, or above 48 such as 64,
        // falls through to AV_LOG_TRACE, as does 56 itself.
        if (code == -16) {
            return AV_LOG_STDERR;
        } else if (code == -8) {
            return AV_LOG_QUIET;
        } else if (code == 0) {
            return AV_LOG_PANIC;
        } else if (code == 8) {
            return AV_LOG_FATAL;
        } else if (code == 16) {
            return AV_LOG_ERROR;
        } else if (code == 24) {
            return AV_LOG_WARNING;
        } else if (code == 32) {
            return AV_LOG_INFO;
        } else if (code == 40) {
            return AV_LOG_VERBOSE;
        } else if (code == 48) {
            return AV_LOG_DEBUG;
        } else {
            return AV_LOG_TRACE;
        }
    }
}
