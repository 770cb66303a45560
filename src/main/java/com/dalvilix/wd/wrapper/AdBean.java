package com.dalvilix.wd.wrapper;

/**
 * One ad switch: whether the ads are off (free), the daily show limit (-1 for none) and the
 * chance, from 0 to 1, that a show goes ahead.
 */
public class AdBean {

    private final boolean free;
    private final int showLimit;
    private final float showRate;

    public AdBean(boolean free, int showLimit, float showRate) {
        this.free = free;
        this.showLimit = showLimit;
        this.showRate = showRate;
    }

    public boolean isFree() {
        return free;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public float getShowRate() {
        return showRate;
    }
}
