package app.ffmpeg;

/**
 * A log entry.
 */
public class LogMessage {

    /**
     * The id of the execution which produced this log entry.
     */
    public final long executionId;

    /**
     * The log level of this log entry.
     */
    public final LogLevel level;

    /**
     * The log message.
     */
    public final String text;

    /**
     * Creates a new instance.
     *
     * @param executionId execution id
     * @param level       log level
     * @param text        text message
     */
    public LogMessage(final long executionId, final LogLevel level, final String text) {
        // All fields are final and set only here, so an entry cannot change after construction.
        // Level and text are not checked for null.
        this.executionId = executionId;
        this.level = level;
        this.text = text;
    }

    @Override
    public String toString() {
        // Text is wrapped in single quotes so leading or trailing spaces stay visible. A null text
        // prints as 'null'.
        return "LogMessage{" +
                "executionId=" + executionId +
                ", level=" + level +
                ", text='" + text + '\'' +
                '}';
    }
}
