/*
 * Stateless Parcelable click listener: nothing is written to or read from the parcel, onClick does
 * nothing, and AntiClickListenerCreator rebuilds instances.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class AntiClickListener implements Parcelable, View.OnClickListener {

    protected AntiClickListener(Parcel in) {

    }

    public static final Creator<AntiClickListener> CREATOR = new AntiClickListenerCreator();

    public AntiClickListener() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        // Zero because no special objects such as file descriptors are flattened.
        return 0;
    }

    @Override
    public void onClick(View v) {

    }
}
