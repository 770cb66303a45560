package com.xiaomi.ad.mediation.mimonew;

/**
 * How the mediation SDK runs: debug turns its debug log on, staging points it at the staging
 * servers.
 */
public class MIMOAdSdkConfig {
    public boolean isDebug;
    public boolean isStaging;

    public static class Builder {
        private final MIMOAdSdkConfig mConfig = new MIMOAdSdkConfig();

        public Builder setDebug(boolean debug) {
            mConfig.isDebug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            mConfig.isStaging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return mConfig;
        }
    }
}
