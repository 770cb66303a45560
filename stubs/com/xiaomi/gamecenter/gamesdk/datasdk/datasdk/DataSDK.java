// Stand-in for the game-center analytics SDK (DataSDK), which sends events to the maker's
// analytics server: this one keeps the header and the events it is given in memory.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.content.Context;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {
    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static boolean logEnabled;
    private static String deviceId;
    private static HBean header;
    private static String traceId;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void initHeader(Context context, String imeiMd5, String imeiSha1, String ua, String gameDeviceId) {
        deviceId = gameDeviceId;
    }

    public static void initDataSDK(Context context, HBean bean) {
        if (context == null || bean == null) {
            throw new IllegalArgumentException("no context or header");
        }
        header = bean;
        traceId = UUID.randomUUID().toString();
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static HBean getHeader() {
        return header;
    }

    public static void eventClick(PageBean page, Collection<PageBean> pages, EventBean event, List<ItemBean> items) {
        keep("click", page, pages, event);
    }

    public static void eventView(PageBean page, Collection<PageBean> pages, EventBean event, List<ItemBean> items) {
        keep("view", page, pages, event);
    }

    public static void eventBack(PageBean page, Collection<PageBean> pages, EventBean event, List<ItemBean> items) {
        keep("back", page, pages, event);
    }

    /**
     * The events kept so far, each as "type page event", oldest first.
     */
    public static List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }

    private static void keep(String type, PageBean page, Collection<PageBean> pages, EventBean event) {
        String line = type + " " + page.getName() + " " + event.getName();
        EVENTS.add(line);
        if (logEnabled) {
            System.out.println("DataSDK " + traceId + " " + deviceId + ": " + line + " after " + pages);
        }
    }
}
