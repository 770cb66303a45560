/*
 * Shows the banner ad on each run and, when auto refresh is on, reposts the banner's refresh task
 * on its handler, so showing repeats every refreshInterval seconds.
 */
package com.dalvilix.wd.xiaomi;

public class AdRefreshTask implements Runnable {
    public final NativeTemplateBannerManager banner;

    public AdRefreshTask(NativeTemplateBannerManager banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // 展示广告
        banner.showAd();

        // 移除之前的刷新任务
        NativeTemplateBannerManager.getHandler(banner).removeCallbacks(NativeTemplateBannerManager.getRefreshTask(banner));

        // 如果使用了自动刷新功能，则重新安排下一个刷新任务
        if (NativeTemplateBannerManager.isRefreshEnabled(banner)) {
            // postDelayed counts milliseconds, so refreshInterval is in seconds: 30 gives a 30000
            // ms delay. Removing first keeps a single task queued.
            NativeTemplateBannerManager.getHandler(banner).postDelayed(NativeTemplateBannerManager.getRefreshTask(banner), banner.refreshInterval * 1000);
        }
    }
}
