// Stand-in for PRDownloader's PRDownloaderConfig (library not served): the settings given to
// PRDownloader.initialize. With the database enabled, an unfinished download is remembered and
// resumed from where it stopped when the same URL is downloaded to the same file again.
package com.downloader;

/**
 * Holds only databaseEnabled; PRDownloader's config also sets timeouts and a user agent.
 */
public class PRDownloaderConfig {

    private final boolean databaseEnabled;

    private PRDownloaderConfig(boolean databaseEnabled) {
        this.databaseEnabled = databaseEnabled;
    }

    boolean isDatabaseEnabled() {
        return databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private boolean databaseEnabled;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(databaseEnabled);
        }
    }
}
