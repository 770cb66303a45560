/*
 * Handles the outcome of the real-name verification started for a visitor whose time has run out.
 * Failure clears the anti-addiction session first and then kills the app's own process. The other
 * two callbacks do nothing.
 */
package com.xiaomi.gamecenter.sdk.anti;

import android.os.Process;

import com.xiaomi.hy.dj.OnRealNameVerifyProcessListener;

class AntiRealNameListener implements OnRealNameVerifyProcessListener {

    final AntiStateNotifier owner;

    AntiRealNameListener(AntiStateNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        AntiSdk.clearSession();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void closeProgress() {

    }
}
