/*
 * String constants for the floating module: page names, one sensor name and button event names. As
 * interface fields they are implicitly public, static and final.
 */
package com.xiaomi.gamecenter.sdk.report;

public interface ReportDataDefine {
    //float module
    String PAGE_NAME_FLOAT_TAB = "float_tab";
    String PAGE_NAME_FLOAT_MI = "float_mi";
    String SENSOR_FLOAT_MI = "sensor_float_mi";
    String BTN_DIALOG_FLOAT_HIDE = "float_dialog_hide_btn";
    String BTN_DIALOG_FLOAT_HIDE_REMIND = "float_dialog_hide_hide_remind_btn";
    String BTN_DIALOG_FLOAT_HIDE_NO_REMIND = "float_dialog_hide_hide_no_remind_btn";
    String BTN_DIALOG_FLOAT_HIDE_CANCEL = "float_dialog_hide_cancel_btn";
    String BTN_FLOAT_MENU_CLICK = "float_menu_btn";
    String BTN_FLOAT_OUTSIDE_TAB = "float_outside_tab_btn";
    String BTN_FLOAT_ME = "float_me_btn";
    String TV_FLOAT_ME_FUID = "float_me_fuid_btn";
}
