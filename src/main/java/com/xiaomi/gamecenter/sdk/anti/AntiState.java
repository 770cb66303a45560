/*
 * Lists the anti-addiction states with the integer codes that identify them outside the enum, such
 * as in the marquee link.
 */
package com.xiaomi.gamecenter.sdk.anti;

public enum AntiState {
    STATE_APP_BACKGROUND(1),
    STATE_APP_FOREGROUND(2),
    STATE_5_MIN_LEFT(3),
    STATE_10_MIN_LEFT(4),
    STATE_20_MIN_LEFT(5),
    STATE_NO_TIME_LEFT(6),
    STATE_5_MIN_TO_10_PM(7),
    STATE_10_MIN_TO_10_PM(8),
    STATE_20_MIN_TO_10_PM(9),
    STATE_CAN_NOT_PLAY(10),
    STATE_VISITOR_NO_TIME_LEFT(12);

    private AntiState(int stateCode) {
        this.stateCode = stateCode;
    }

    private int stateCode;

    public int getCode() {
        return stateCode;
    }

    /**
     * Searches values linearly. Code 11, or any other code not listed, throws
     * IllegalArgumentException, so callers must handle unknown codes.
     */
    public static AntiState fromCode(int stateCode) {
        for (AntiState state : AntiState.values()) {
            if (state.stateCode == stateCode) {
                return state;
            }
        }
        throw new IllegalArgumentException(stateCode + " is not a type of MiAntiState");
    }
}
