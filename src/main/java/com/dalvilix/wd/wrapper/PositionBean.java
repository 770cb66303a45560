/*
 * Holds one fixed placement: the constructor sets all five ints and nothing changes them
 * afterward, since each field is final and only getters read them. The margins are taken as given,
 * with no check on sign or range. toString writes them as one line in left, top, right, bottom
 * order.
 */
package com.dalvilix.wd.wrapper;

/**
 * Where a banner's container sits over the activity: a Gravity value and margins in px.
 */
public class PositionBean {

    private final int gravity;
    private final int leftMargin;
    private final int topMargin;
    private final int rightMargin;
    private final int bottomMargin;

    public PositionBean(int gravity, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this.gravity = gravity;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    public int getGravity() {
        return gravity;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    @Override
    public String toString() {
        return "gravity:" + gravity + ", margins(l,t,r,b):" + leftMargin + "," + topMargin + "," + rightMargin + "," + bottomMargin;
    }
}
