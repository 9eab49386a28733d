package app.media;

/**
 * Information about a media stream.
 */
public class StreamInfo {
}
