/*
 * Replacement for the multithread download library: why a download failed.
 */
package com.aspsine.multithreaddownload;

public class DownloadException extends Exception {
    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
