package sdk.core.impl.mediation.base;

import android.content.Context;

import java.util.UUID;

/**
 * Base of the app-facing ad loaders: the context, the mediation tag id the app was given for this
 * ad place, and the trigger id that names the current load.
 */
public class MMAdBase {
    public Context mContext;
    public String mTagId;
    public String mTriggerId;

    public MMAdBase(Context context, String tagId) {
        mContext = context;
        mTagId = tagId;
    }

    /**
     * Called by the app before the first load: starts with a fresh trigger id.
     */
    public void onCreate() {
        mTriggerId = generateTriggerId();
    }

    public String generateTriggerId() {
        return UUID.randomUUID().toString();
    }
}
