package com.dalvilix.wd.listener;

public interface WRewardVideoListener extends WBaseListener {

    /**
     * The video played to its end: the game gives the reward here.
     */
    void onAdComplete(int param);
}
