/*
 * Collects game analytics events (clicks, page views, back presses and anti-addiction views) and
 * hands them to DataSDK. init builds a device and locale header bean and initializes DataSDK;
 * startEvent opens a session by refreshing the trace ID, creating an empty page queue and fetching
 * the shared header. Each create method posts a task to the single background looper, which
 * refreshes the header's time, network and fuid, builds fresh page and event beans and calls the
 * matching DataSDK method. View reports also keep a queue of at most 20 recently viewed pages,
 * which click and back reports pass along unchanged. The shortcut overloads only fill unused
 * fields with null.
 */
package com.xiaomi.gamecenter.sdk.report;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.GeneralStatInfo;
import com.xiaomi.gamecenter.sdk.utils.Client;
import com.xiaomi.gamecenter.sdk.utils.MiGameDeviceID;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.utils.VisitorID;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Static event reporter. Every event is built on one background HandlerThread, so pageBean,
 * eventBean and lastPb are only written from that thread, apart from startEvent clearing lastPb.
 * Calls made before init succeeds are ignored, except createAntiData.
 */
public class ReportData {

    /**
     * Static initializers run in source order, so the thread is started in the block below before
     * mHandler asks for its looper; getLooper returns a looper only once the thread is running.
     * Tasks posted from any thread then run one at a time in posting order.
     */
    private static HandlerThread sThread = new HandlerThread("MiDJSdk.ReportData");

    static {
        sThread.start();
    }

    private static Handler mHandler = new Handler(sThread.getLooper());

    private static final String TAG = "MiDJSdk.ReportData";
    /**
     * Shared header obtained from DataSDK in startEvent. It stays null until then, so tasks that
     * run before the first startEvent skip every header refresh.
     */
    private static HBean header;
    private static EventBean eventBean;
    private static PageBean pageBean;
    /**
     * Last page added to the queue, so consecutive views of the same page name add only one entry.
     */
    private static PageBean lastPb;
    /**
     * Page trail for the current session, null until startEvent. startEvent replaces it from the
     * caller's thread while handler tasks read it, so each task uses whichever queue the field
     * holds when that task runs.
     */
    private static ConcurrentLinkedQueue<PageBean> pageBeanList;
    /**
     * Set only after DataSDK.initDataSDK returns normally; if that call throws, every report
     * guarded by this flag does nothing.
     */
    private static boolean hasInit = false;
    /**
     * Kept for the network-type lookups made on each header refresh.
     */
    private static Context applicationContext;

    public static void init(Application application) {
        final HBean bean = new HBean();
        // Failures anywhere in this block are only printed; the finally below still passes the
        // partly filled bean to DataSDK.
        try {
            applicationContext = application.getApplicationContext();
            DataSDK.setLogEnabled(Logger.DEBUG);
            // DataSDK receives the device identifiers here, before the local bean is built, with
            // the game device ID computed from the application.
            DataSDK.initHeader(application, Client.IMEI_MD5, Client.IMEI_SHA1, Client.UA, MiGameDeviceID.getGameDeviceID(application));
            bean.setSdkType(1);
            bean.setAndroid(android.os.Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRomType();
            // Joins the ROM name, base version and version with "|", leaving out a negative base
            // version or a null version; a ROM with base 12 and version "A" gives "NAME|12|A",
            // while base -1 and no version gives just "NAME".
            bean.setOs(rom.name() + (rom.getBaseVersion() < 0 ? "" : "|" + rom.getBaseVersion()) + (rom.getVersion() == null ? "" : "|" + rom.getVersion()));
            Locale locale = application.getResources().getConfiguration().locale;
            bean.setLang(locale.getLanguage());
            bean.setRegion(locale.getCountry());
            // Short name of the default zone in standard time (daylight false), so the value stays
            // the same during daylight saving.
            bean.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            bean.setImeiMd5(Client.IMEI_MD5);
            bean.setImeiSha1(Client.IMEI_SHA1);
            bean.setImeiSha2(Client.IMEI_SHA256);
            bean.setUa(Client.UA);
            // Has its own try so that a failing visitor ID only leaves unionId unset, instead of
            // skipping the log line below.
            try {
                bean.setUnionId(VisitorID.getInstance().getID(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.error(TAG, "initDataSDK  " + application);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs even when the block above threw, so initDataSDK is attempted with whatever
            // fields were set by then; hasInit stays false only if this call itself throws.
            try {
                DataSDK.initDataSDK(application, bean);
                hasInit = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    // 开始新的上报会话：刷新traceId，清空页面栈并取得公共头
    public static void startEvent() {
        if (!hasInit) {
            return;
        }
        DataSDK.updataTraceId();
        // A fresh queue drops the previous session's pages, and lastPb with them, so the first
        // page is always added.
        pageBeanList = new ConcurrentLinkedQueue<>();
        lastPb = null;
        // One header object per session; later refreshes call setters on this same object.
        header = DataSDK.getHeader();
    }

    public static void endEvent() {

    }

    //点击事件
    public static void createClickData(String pageName, String pageId, String eventName, String eventId, String loginType, String payType, String errcode) {
        createClickData(pageName, pageId, eventName, eventId, loginType, payType, errcode, null);
    }

    /**
     * Click reports neither add to the page queue nor change lastPb; the current queue, which is
     * null before startEvent, is passed as it stands. The arguments are captured as finals because
     * the work runs later on the handler thread.
     */
    public static void createClickData(final String pageName, final String pageId, final String eventName, final String eventId, final String loginType, final String payType, final String errcode, final List<ItemBean> itemBeans) {
        if (!hasInit) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Refreshes only once startEvent has fetched a header, since initHeader calls
                    // header's setters without a null check of its own.
                    if (header != null) {
                        initHeader();
                    }
                    // Each task writes its beans into the static fields; because only the handler
                    // thread runs these tasks, one task's beans are not replaced by another task
                    // partway through a report.
                    pageBean = new PageBean();
                    eventBean = new EventBean();
                    pageBean.setName(pageName);
                    pageBean.setId(pageId);
                    eventBean.setName(eventName);
                    eventBean.setId(eventId);
                    eventBean.setLoginType(loginType);
                    eventBean.setPayType(payType);
                    eventBean.setErrCode(errcode);
                    DataSDK.eventClick(pageBean, pageBeanList, eventBean, itemBeans);
                    Logger.debug(TAG, "the statistic event info is CLICK " + pageBean.getName() + " " + eventBean.getName());
                    Logger.debug(TAG, "pb " + pageBean);
                    Logger.debug(TAG, "plb " + pageBeanList);
                    Logger.debug(TAG, "eb " + eventBean);
                    Logger.debug(TAG, "items " + itemBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //曝光事件
    public synchronized static void createViewData(String pageName, String pageId, String eventName, String eventId, String loginType, String payType, String errcode) {
        createViewData(pageName, pageId, eventName, eventId, loginType, payType, errcode, null);
    }

    /**
     * synchronized covers only the hasInit check and the posting; the report itself runs later on
     * the handler thread, in posting order.
     */
    public synchronized static void createViewData(final String pageName, final String pageId, final String eventName, final String eventId, final String loginType, final String payType, final String errcode, final List<ItemBean> itemBeans) {
        if (!hasInit) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (header != null) {
                        initHeader();
                    }
                    pageBean = new PageBean();
                    pageBean.setName(pageName);
                    pageBean.setId(pageId);
                    eventBean = new EventBean();
                    eventBean.setName(eventName);
                    eventBean.setId(eventId);
                    eventBean.setLoginType(loginType);
                    eventBean.setPayType(payType);
                    eventBean.setErrCode(errcode);
                    // Before startEvent the queue handling is skipped, and DataSDK then receives a
                    // null list.
                    if (pageBeanList != null) {
                        // The oldest page is dropped whenever 20 are held, before it is known
                        // whether this page will be added, so repeating the last page name at size
                        // 20 shrinks the queue to 19.
                        if (pageBeanList.size() >= 20) {
                            pageBeanList.poll();
                        }
                        // Only a change of page name adds an entry: views of A, A, B, A add A, B,
                        // A.
                        if (lastPb == null || !lastPb.getName().equals(pageBean.getName())) {
                            pageBeanList.add(pageBean);
                            lastPb = pageBean;
                        }
                    }
                    DataSDK.eventView(pageBean, pageBeanList, eventBean, itemBeans);
                    Logger.debug(TAG, "the statistic event info is VIEW " + pageBean.getName() + " " + eventBean.getName());
                    Logger.debug(TAG, "pb " + pageBean);
                    Logger.debug(TAG, "plb " + pageBeanList);
                    Logger.debug(TAG, "eb " + eventBean);
                    Logger.debug(TAG, "items " + itemBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the fuid from the caller rather than from GeneralStatInfo and refreshes the header
     * inline rather than through initHeader. It then follows the same page-queue rules as
     * createViewData and reports through eventView with no items.
     */
    public synchronized static void createAntiData(final String pageName, final String eventName, final long fuid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (header != null) {
                    header.setLocalTime(System.currentTimeMillis());
                    header.setNetwork(Client.getNetworkType(applicationContext));
                    // A fuid of 0 clears the header's fuid to null; any other value, negative ones
                    // included, is stored as its decimal string, so 12345 becomes "12345".
                    header.setFuid(fuid == 0 ? null : "" + fuid);
                }
                pageBean = new PageBean();
                pageBean.setName(pageName);
                pageBean.setId(null);
                eventBean = new EventBean();
                eventBean.setName(eventName);
                eventBean.setId(null);
                eventBean.setLoginType(null);
                eventBean.setPayType(null);
                eventBean.setErrCode(null);
                if (pageBeanList != null) {
                    if (pageBeanList.size() >= 20) {
                        pageBeanList.poll();
                    }
                    if (lastPb == null || !lastPb.getName().equals(pageBean.getName())) {
                        pageBeanList.add(pageBean);
                        lastPb = pageBean;
                    }
                }
                DataSDK.eventView(pageBean, pageBeanList, eventBean, null);
                Logger.debug(TAG, "the statistic event info is ANTI " + pageBean.getName() + " " + eventBean.getName());
                Logger.debug(TAG, "pb " + pageBean);
                Logger.debug(TAG, "plb " + pageBeanList);
                Logger.debug(TAG, "eb " + eventBean);
            }
        });
    }


    /**
     * Refreshes the time and network on every report. The fuid is written only when it is
     * positive, so 0 or a negative value keeps whatever fuid the header already held, including
     * one set by createAntiData.
     */
    private static void initHeader() {
        if (!hasInit) {
            return;
        }
        try {
            header.setLocalTime(System.currentTimeMillis());
            header.setNetwork(Client.getNetworkType(applicationContext));
            long fuid = GeneralStatInfo.getFuid();
            if (fuid > 0) {
                header.setFuid(String.valueOf(fuid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 页面返回事件
    public static void createBackData(String pageName, String pageId, String eventName, String eventId, String loginType, String payType, String errcode) {
        createBackData(pageName, pageId, eventName, eventId, loginType, payType, errcode, null);
    }

    /**
     * Back reports go through eventBack with the current queue; they neither remove nor add pages
     * and leave lastPb unchanged.
     */
    public static void createBackData(final String pageName, final String pageId,
                                      final String eventName, final String eventId, final String loginType,
                                      final String payType, final String errcode, final List<ItemBean> itemBeans) {
        if (!hasInit) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (header != null) {
                        initHeader();
                    }
                    pageBean = new PageBean();
                    eventBean = new EventBean();
                    pageBean.setName(pageName);
                    pageBean.setId(pageId);
                    eventBean.setName(eventName);
                    eventBean.setId(eventId);
                    eventBean.setLoginType(loginType);
                    eventBean.setPayType(payType);
                    eventBean.setErrCode(errcode);
                    DataSDK.eventBack(pageBean, pageBeanList, eventBean, itemBeans);
                    Logger.debug(TAG, "the statistic event info is BACK " + pageBean.getName() + " " + eventBean.getName());
                    Logger.debug(TAG, "the statistic event info is VIEW " + pageBean.getName() + " " + eventBean.getName());
                    Logger.debug(TAG, "pb " + pageBean);
                    Logger.debug(TAG, "plb " + pageBeanList);
                    Logger.debug(TAG, "eb " + eventBean);
                    Logger.debug(TAG, "items " + itemBeans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //wrap
    public static void createClickData(String pageName, String eventName, List<ItemBean> beans) {
        createClickData(pageName, null, eventName, null, null
                , null, null, beans);
    }

    public static void createClickData(String pageName, String eventName) {
        createClickData(pageName, null, eventName, null, null
                , null, null);
    }

    public static void createNoticeClickData(String pageName, String pageId, String eventName) {
        createClickData(pageName, pageId, eventName, null, null
                , null, null);
    }

    /**
     * The second argument is the error code, not a page ID: createViewData("p", "e1", "ev")
     * reports page "p", event "ev" and errcode "e1".
     */
    public static void createViewData(String pageName, String errCode, String eventName) {
        createViewData(pageName, null, eventName, null, null
                , null, errCode);
    }

    /**
     * Uses the same order as the overload above, with a page ID added after the page name.
     */
    public static void createNoticeViewData(String pageName, String pageId, String errCode, String eventName) {
        createViewData(pageName, pageId, eventName, null, null
                , null, errCode);
    }

    /**
     * Reports a page view that carries an item list but has no event name.
     */
    public static void createViewData(String pageName, List<ItemBean> items) {
        createViewData(pageName, null, null, null, null
                , null, null, items);
    }

    public static void createViewData(String pageName) {
        createViewData(pageName, null, null, null, null
                , null, null);
    }

    public static void createBackData(String pageName, String eventName) {
        createBackData(pageName, null, eventName, null, null
                , null, null);
    }

    public static void createNoticeBackData(String pageName, String pageId, String eventName) {
        createBackData(pageName, pageId, eventName, null, null
                , null, null);
    }

    public static void createBackData(String pageName) {
        createBackData(pageName, null, null, null, null
                , null, null);
    }

    public static void createLoginView(String pageName, String eventName, String loginType) {

    }

    public static void createLoginView(String pageName, String pageId, String eventName, String loginType) {

    }

    /**
     * The login type fills the login slot; the pay type and error code stay null.
     */
    public static void createLoginClick(String pageName, String eventName, String loginType) {
        createClickData(pageName, null, eventName, null, loginType
                , null, null);
    }

    public static void createPayClick(String pageName, String eventName, String payType) {
        createClickData(pageName, null, eventName, null, null
                , payType, null);
    }

    /**
     * Reports a view with a pay type and an error code but no event name.
     */
    public static void createPayView(String pageName, String payType, String errcode) {
        createViewData(pageName, null, null, null, null
                , payType, errcode);
    }

    public static void createPayView(String pageName, String payType) {
        createViewData(pageName, null, null, null, null
                , payType, null);
    }

    /**
     * Forwards exactly as createNoticeClickData does.
     */
    public static void createNoticeClick(String pageName, String pageId, String eventName) {
        createClickData(pageName, pageId, eventName, null, null
                , null, null);
    }

}
