/*
 * Writes a message and its throwable's stack trace to the error log under the tag "ErrorLogger".
 */
package app.remote.logging;

import android.util.Log;

/**
 * Logs errors that are reported instead of thrown.
 */
public class ErrorLogger {

    public static void logError(String message, Throwable throwable) {
        Log.e("ErrorLogger", message, throwable);
    }
}
