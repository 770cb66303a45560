package com.dalvilix.wd.listener;

/**
 * Result of WD.initActivity: state 101 means ready, any other state tells why not.
 */
public interface WInitListener {

    void onInit(int state, String msg);
}
