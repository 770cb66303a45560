/*
 * Wraps one load-and-show adapter as a task: initLoader gets the adapter from the factory, execute
 * starts a timeout and passes this task to the adapter as its callback, and onLoaded or onError
 * send the outcome to the task listener. The timeout runnable and both callbacks share the
 * inherited isCancelled flag, so a result that arrives after the timeout is dropped. initLoader
 * must succeed before execute, or execute fails at once with error -700.
 */
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import sdk.core.impl.common.thread.ThreadPool;
import sdk.core.impl.mediation.MMAdAdapterFactory;
import sdk.core.impl.mediation.MMAdLoadAndShowAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdBaseTask;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class AdLoadAndShowTask extends AdLoadAndShowBaseTask implements AdLoadAndShowListener {

  public static final String TAG = "AdLoadAndShowTask";
  /**
   * Timeout in milliseconds: 5000 gives the adapter five seconds before mTaskTimeOutRunnable
   * reports error -200.
   */
  public long TASK_LOAD_TIME_OUT = 5000L;
  @NonNull
  public String mDspName;
  @NonNull
  public AdInternalConfig mAdConfig;
  @Nullable
  public AdBaseTask.AdTaskListener mAdTaskListener;
  @Nullable
  public MMAdLoadAndShowAdapter mMMAdLoadAndShowAdapter;
  /**
   * Handle to the scheduled timeout; both callbacks cancel it, and cancelling after the timeout
   * has already run has no effect.
   */
  public Future mTaskLoadTimeOutFuture;


  public AdLoadAndShowTask(
      @NonNull String adInfoFlag,
      @NonNull String dspName,
      int splitRate,
      @NonNull AdInternalConfig adConfig) {
    super(splitRate);
    this.mADInfoFlag = adInfoFlag;
    this.mDspName = dspName;
    this.mAdConfig = adConfig;
  }

  // Cancels the task and reports a failure when loading takes too long.
  public Runnable mTaskTimeOutRunnable = new Runnable() {
    @Override
    public void run() {
      // Set before reporting the failure so that a later onLoaded or onError returns without
      // notifying the listener again.
      isCancelled = true;
      // The adapter is non-null here because execute returns before scheduling this runnable when
      // there is no adapter.
      mMMAdLoadAndShowAdapter.setCancel(true);
      if (null != mAdTaskListener) {
        MLog.e(
            TAG,
            "Failed to load ads from : "
                + mADInfoFlag
                + "  current task load time out");
        mAdTaskListener.onExecuteFail(AdLoadAndShowTask.this,
            new MMAdError(-200));
      }
    }
  };

  @Override
  public <T extends AdLoadAndShowInteractionListener> void execute(AdBaseTask.AdTaskListener listener,
      T showListener) {
    if (mMMAdLoadAndShowAdapter == null) {
      if (null != listener) {
        listener.onExecuteFail(AdLoadAndShowTask.this,
            new MMAdError(-700));
      }
      return;
    }

    MLog.d(TAG, "Start to load ad from : " + mADInfoFlag);
    // Stored before the adapter starts so that any callback, even one made during loadAndShow,
    // finds the listener.
    mAdTaskListener = listener;

    // Scheduled before loadAndShow so that a callback delivered during that call can already
    // cancel the future.
    mTaskLoadTimeOutFuture = ThreadPool.executor.schedule(mTaskTimeOutRunnable, TASK_LOAD_TIME_OUT,
        TimeUnit.MILLISECONDS);
    mMMAdLoadAndShowAdapter.loadAndShow(mAdConfig, this, showListener);
  }


  @Override
  public void onError(MMAdError error) {
    if (mTaskLoadTimeOutFuture != null) {
      mTaskLoadTimeOutFuture.cancel(true);
    }
    // Logged even after a timeout; only the forwarding below is suppressed.
    MLog.e(TAG, "Failed to load ads from : " + mADInfoFlag + " Error : " + error.toString());
    if (isCancelled) {
      return;
    }
    if (null != mAdTaskListener) {
      mAdTaskListener.onExecuteFail(this, error);
    }
  }

  @Override
  public void onLoaded() {
    if (mTaskLoadTimeOutFuture != null) {
      mTaskLoadTimeOutFuture.cancel(true);
    }
    if (isCancelled) {
      return;
    }
    if (null != mAdTaskListener) {
      mAdTaskListener.onExecuteSuccess(this);
    }
  }

  @NonNull
  public String getADInfoFlag() {
    return mADInfoFlag;
  }

  @NonNull
  public AdInternalConfig getAdConfig() {
    return mAdConfig;
  }

  public MMAdLoadAndShowAdapter getAdLoadAndShowAdapter() {
    return mMMAdLoadAndShowAdapter;
  }

  @NonNull
  public String getDspName() {
    return mDspName;
  }

  /**
   * Returns false when the factory yields no adapter for this dsp name, which leaves execute to
   * fail with -700.
   */
  public boolean initLoader(@NonNull Context context, @NonNull String dspName,
      @NonNull String adInfoFlag) {
    mMMAdLoadAndShowAdapter = MMAdAdapterFactory.getInstance().createLoadAndShowAdapter(context, dspName, adInfoFlag);
    return mMMAdLoadAndShowAdapter != null;
  }
}
