package com.xiaomi.ad.mediation.internal.track;

/**
 * Tracking payload of an ad network's load.
 */
public class DspLoadAction {
    /**
     * One tracked ad. isSelected marks the ad that was chosen for showing.
     */
    public static class DspAd {
        public boolean isSelected;
    }
}
