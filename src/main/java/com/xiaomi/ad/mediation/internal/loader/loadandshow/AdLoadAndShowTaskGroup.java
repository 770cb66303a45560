/*
 * Composite task that keeps child tasks in insertion order and leaves running them to subclasses;
 * isTaskEmpty tells callers whether any task was added.
 */
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class AdLoadAndShowTaskGroup extends AdLoadAndShowBaseTask {

  @NonNull
  public List<AdLoadAndShowBaseTask> mTasks;

  public AdLoadAndShowTaskGroup(int splitRate) {
    super(splitRate);
    mTasks = new ArrayList<>();
  }

  public void addTask(AdLoadAndShowBaseTask adTask) {
    mTasks.add(adTask);
  }

  public boolean isTaskEmpty() {
    return mTasks.isEmpty();
  }
}
