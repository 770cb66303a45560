/*
 * Contract for starting a combined load and show, with load results going to the nullable load
 * listener and interaction events to the typed show listener.
 */
package com.xiaomi.ad.mediation.internal.loader.loadandshow;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;

public interface AdLoadAndShowable {

  <T extends AdLoadAndShowInteractionListener> void loadAndShow(@NonNull AdInternalConfig adConfig,
      @Nullable AdLoadAndShowListener loadAndShowListener,
      T showListener);
}
