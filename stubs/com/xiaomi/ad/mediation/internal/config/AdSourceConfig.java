/*
 * Stand-in for the mediation server's ad-source config, which tells for each tag id which ad
 * network and which of its code ids serve it. Here the app's meta-data holds it:
 * "mediation_source_<tagId>" = "<network>,<codeId>[,<adCount>]". A tag without one has no source.
 */
package com.xiaomi.ad.mediation.internal.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class AdSourceConfig {

    public static class AdSource {
        public String dspName;
        public String codeId;
        public int adCount;
    }

    /**
     * The source of a tag, or null when the tag has none.
     */
    public static AdSource getAdSource(Context context, String tagId) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        String value = metaData == null ? null : metaData.getString("mediation_source_" + tagId);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split(",");
        AdSource source = new AdSource();
        source.dspName = parts[0].trim();
        source.codeId = parts.length > 1 ? parts[1].trim() : "";
        source.adCount = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 1;
        return source;
    }
}
