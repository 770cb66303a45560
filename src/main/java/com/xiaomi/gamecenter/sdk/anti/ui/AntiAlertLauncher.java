/*
 * Process-wide singleton that packs alert fields into an Intent for MiAntiAlertActivity and starts
 * it from AntiSdk's top activity. The Intent is built from the stored context, so setContext must
 * run before showAlert, and hasContext lets callers check that. Each argument becomes one extra,
 * which the activity reads back when its Intent carries no data Uri.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.evteria.basetool.log.Logger;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;

/**
 * 用于在AntiSDK使用者的进程内展示封禁弹窗的类
 */
public class AntiAlertLauncher {
    /**
     * Created eagerly, so getInstance returns the same object every time and the private
     * constructor is never called again.
     */
    private final static AntiAlertLauncher INSTANCE = new AntiAlertLauncher();
    /**
     * Shared by every caller; null until setContext runs, and the last call wins.
     */
    private Context context;

    public static AntiAlertLauncher getInstance() {
        return INSTANCE;
    }

    private AntiAlertLauncher() {

    }

    public boolean hasContext() {
        return context != null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 显示提示弹窗
     *
     * @param packageName         游戏包名
     * @param titleRes            标题的图标资源
     * @param title               标题文字
     * @param content             内容
     * @param confirmText         确认按钮的文字
     * @param confirmButtonAction 确认按钮的事件
     * @param visitorMode         判断是否是游客模式
     */
    public void showAlert(String packageName, int titleRes, String title, String content, String confirmText,
                          int confirmButtonAction, boolean visitorMode) {
        Intent intent = new Intent(context, MiAntiAlertActivity.class);
        intent.putExtra(MiAntiAlertActivity.EXTRA_PACKAGE, packageName);
        intent.putExtra(MiAntiAlertActivity.EXTRA_TITLE_RES, titleRes);
        intent.putExtra(MiAntiAlertActivity.EXTRA_TITLE, title);
        intent.putExtra(MiAntiAlertActivity.EXTRA_CONTENT, content);
        intent.putExtra(MiAntiAlertActivity.EXTRA_OK_TEXT, confirmText);
        intent.putExtra(MiAntiAlertActivity.EXTRA_ONCLICK_TYPE, confirmButtonAction);

        intent.putExtra(MiAntiAlertActivity.EXTRA_VISITOR_MODE, visitorMode);
        Logger.info("MiAntiSDK", "try to show cover as MiAntiAlertActivity");
        // The Intent is dropped after the log line unless packageName equals AntiSdk.getUserId()
        // and a top activity exists. Starting from an Activity puts the alert on the game's
        // current task without the new-task flag that a plain Context would need.
        if (TextUtils.equals(packageName, AntiSdk.getUserId())
                && AntiSdk.getTopActivity() != null
                ) {
            AntiSdk.getTopActivity().startActivity(intent);
        }
    }
}
