package com.tonyodev.fetch2;

import android.content.Context;

/**
 * Stand-in for the Fetch download library (not served here): how downloads run.
 */
public class FetchConfiguration {
    final Context context;
    final int concurrentLimit;
    final long progressInterval;

    private FetchConfiguration(Builder builder) {
        this.context = builder.context;
        this.concurrentLimit = builder.concurrentLimit;
        this.progressInterval = builder.progressInterval;
    }

    public int getConcurrentLimit() {
        return concurrentLimit;
    }

    public long getProgressReportingIntervalMillis() {
        return progressInterval;
    }

    public static class Builder {
        private final Context context;
        private int concurrentLimit = 1;
        private long progressInterval = 2000L;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public Builder setProgressReportingInterval(long intervalMillis) {
            this.progressInterval = intervalMillis;
            return this;
        }

        /**
         * The network type is ignored here, while the library applies it to every download.
         */
        public Builder setGlobalNetworkType(NetworkType networkType) {
            return this;
        }

        /** Files are always checked: a finished file is not fetched again by a new request for it. */
        public Builder enableFileExistChecks(boolean enabled) {
            return this;
        }

        /** Downloads always start as soon as they are queued. */
        public Builder enableAutoStart(boolean enabled) {
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
