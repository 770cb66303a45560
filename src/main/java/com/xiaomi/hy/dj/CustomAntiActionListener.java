package com.xiaomi.hy.dj;

/**
 * The game's own handling of anti-addiction actions while the SDK's is off; 1001 is "quit game".
 */
public interface CustomAntiActionListener {
    void onAntiStateChangeListener(int code);
}
