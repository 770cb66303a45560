package com.dalvilix.wd.listener;

/**
 * Ad events the game gets for each placement, by the param it gave. A failure comes as
 * "code,message".
 */
public interface WBaseListener {

    void onAdReady(int param);

    void onAdFailed(int param, String msg);

    void onAdShow(int param);

    void onAdClick(int param);

    void onAdClose(int param);
}
