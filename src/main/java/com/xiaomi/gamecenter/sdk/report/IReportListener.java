package com.xiaomi.gamecenter.sdk.report;

/**
 * Receives the status code once a game center report has finished.
 */
public interface IReportListener {
    /*游戏中心上报结果回调
     *@param status 状态码
     */
    void onXmsdkReport(int status);
}
