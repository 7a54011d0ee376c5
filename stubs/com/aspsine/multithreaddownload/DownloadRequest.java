/*
 * Replacement for the multithread download library: what to fetch and where it goes
 * (<folder>/<title>).
 */
package com.aspsine.multithreaddownload;

import java.io.File;

public class DownloadRequest {
    private final String uri;
    private final File folder;
    private final String title;

    private DownloadRequest(String uri, File folder, String title) {
        this.uri = uri;
        this.folder = folder;
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public File getFile() {
        return new File(folder, title);
    }

    public static class Builder {
        private String uri;
        private File folder;
        private String title;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setFolder(File folder) {
            this.folder = folder;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(uri, folder, title);
        }
    }
}
