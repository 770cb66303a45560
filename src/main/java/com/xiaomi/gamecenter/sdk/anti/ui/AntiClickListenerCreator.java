/*
 * Creator exposed as AntiClickListener.CREATOR; its raw-typed overrides delegate to typed helpers
 * that build a listener from the parcel or return an array of empty slots of the requested size.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.os.Parcel;
import android.os.Parcelable;

final class AntiClickListenerCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createAntiClickListener(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public AntiClickListener createAntiClickListener(Parcel source) {
        return new AntiClickListener(source);
    }

    public AntiClickListener[] createArray(int size) {
        return new AntiClickListener[size];
    }
}
