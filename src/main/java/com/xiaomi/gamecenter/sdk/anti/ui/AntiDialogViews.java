/*
 * Holds the views of the anti-addiction alert layout, each looked up by resource name through
 * ResourceUtil, and wires the real-name and quit-game links to listeners that keep a reference to
 * this holder. MiAntiAlertActivity builds it, then fills packageName, the texts, visibility and
 * the confirm listener.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.ui.notice.utils.ResourceUtil;

class AntiDialogViews {
    ImageView iconView;
    TextView titleView;
    TextView contentView;
    Button confirmButton;
    TextView realNameView;
    TextView quitView;
    View arrowView;
    /**
     * Filled by the activity from the package extra after construction, so it is still null while
     * the constructor runs.
     */
    String packageName;

    AntiDialogViews(View view) {
        iconView = view.findViewById(ResourceUtil.getId(view.getContext(), "dialog_restrictive_img"));
        titleView = view.findViewById(ResourceUtil.getId(view.getContext(), "dialog_restrictive_title"));
        contentView = view.findViewById(ResourceUtil.getId(view.getContext(), "dialog_restrictive_content"));
        confirmButton = view.findViewById(ResourceUtil.getId(view.getContext(), "dialog_restrictive_bt"));
        realNameView = view.findViewById(ResourceUtil.getId(view.getContext(), "dialog_restrictive_realname"));
        quitView = view.findViewById(ResourceUtil.getId(view.getContext(), "dialog_quit_game"));
        arrowView = view.findViewById(ResourceUtil.getId(view.getContext(), "anti_dialog_arrow"));

        realNameView.setOnClickListener(new RealNameClickListener(this));
        quitView.setOnClickListener(new QuitGameClickListener(this));
    }
}
