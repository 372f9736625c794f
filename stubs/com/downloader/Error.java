// Stand-in for PRDownloader's Error (library not served): why a download failed, either an
// answer of the server that is not a success or a connection or file fault.
package com.downloader;

/**
 * Keeps its fields private: unlike PRDownloader's Error, it has no isServerError or
 * isConnectionError getters, only toString.
 */
public class Error {

    private final boolean serverError;
    private final int responseCode;
    private final String message;

    Error(boolean serverError, int responseCode, String message) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return serverError ? "server error " + responseCode + ": " + message : "connection error: " + message;
    }
}
