package com.xiaomi.gamecenter.sdk.ui.notice.utils;

public class UrlUtils {

    /**
     * Opens the link a notice points to.
     */
    public interface IUrlActionListener {
        void onUrlAction(String url);
    }
}
