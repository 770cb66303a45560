/*
 * Refusal screen for the minors' payment rules. showIfRefused asks PayServer for a stored refusal
 * and, if there is one, starts this activity with the refusal's fields as extras. The layout shows
 * the message, an image chosen by age and an optional quota bar, and wires its back and real-name
 * views to MiPayCloseListener and MiPayRealNameListener. Any call to finish reports the payment to
 * HyDJ as unpaid.
 */
package com.xiaomi.gamecenter.sdk.anti.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.anti.AntiSdk;
import com.xiaomi.gamecenter.sdk.ui.notice.utils.ResourceUtil;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.server.PayServer;

import java.util.Map;

public class MiPayAntiActivity extends Activity {

    /**
     * When the order server refuses the payer under the minors' payment rules, shows its answer
     * here instead of the channel; the payment then ends unpaid when this screen closes.
     */
    public static boolean showIfRefused(Activity activity) {
        Map<String, Object> refusal = PayServer.getRefusal();
        // A null map means nothing was refused, so false tells the caller that no screen was
        // started.
        if (refusal == null) {
            return false;
        }
        // The Integer casts select putExtra's Serializable overload, so a missing key stores null,
        // and getIntExtra later falls back to its default.
        activity.startActivity(new Intent(activity, MiPayAntiActivity.class)
                .putExtra("errMsg", (String) refusal.get("errMsg"))
                .putExtra("errMsgExpand", (String) refusal.get("errMsgExpand"))
                .putExtra("usedPercent", (Integer) refusal.get("usedPercent"))
                .putExtra("age", (Integer) refusal.get("age")));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
    }

    private View buildContentView() {
        int layoutId = ResourceUtil.getLayoutId(this, "mio_payment_result_fail_layout");
        View layout = View.inflate(this, layoutId, null);

        ImageView failImg = layout.findViewById(ResourceUtil.getId(this, "payment_result_fail_img"));
        TextView errMsgText = layout.findViewById(ResourceUtil.getId(this, "payment_result_fail_conent"));
        LinearLayout quotaMsgLayout = layout.findViewById(ResourceUtil.getId(this, "payment_result_fail_quota"));
        TextView quotaMsgText = layout.findViewById(ResourceUtil.getId(this, "payment_result_fail_quota_msg"));
        ProgressBar quotaMsgProgressBar = layout.findViewById(ResourceUtil.getId(this, "payment_result_fail_progress_bar"));
        Button backBt = layout.findViewById(ResourceUtil.getId(this, "payment_result_fail_back"));
        TextView realnameTx = layout.findViewById(ResourceUtil.getId(this, "payment_result_fail_realname"));

        backBt.setOnClickListener(new MiPayCloseListener(this));
        realnameTx.setOnClickListener(new MiPayRealNameListener(this));

        // Defaults to 2. Only age 1 gets the child image, and every other value gets the other
        // one.
        int age = getIntent().getIntExtra("age", 2);
        if (age == 1) {
            failImg.setImageResource(ResourceUtil.getDrawableId(this, "anti_addiction_child"));
        } else {
            failImg.setImageResource(ResourceUtil.getDrawableId(this, "anti_addiction_boy"));
        }

        String errMsg = getIntent().getStringExtra("errMsg");
        String errMsgExpand = getIntent().getStringExtra("errMsgExpand");

        errMsgText.setText(errMsg);

        // The quota message and progress bar appear only when errMsgExpand is non-empty.
        if(TextUtils.isEmpty(errMsgExpand)) {
            quotaMsgLayout.setVisibility(View.GONE);
        } else {
            quotaMsgLayout.setVisibility(View.VISIBLE);
            quotaMsgText.setText(errMsgExpand);

            int usedPercent = getIntent().getIntExtra("usedPercent", 0);
            // Exactly 1 is raised to 2; 0 and values of 2 or more pass through unchanged.
            if(usedPercent == 1) {
                usedPercent = 2;
            }
            quotaMsgProgressBar.setProgress(usedPercent);
        }
        return layout;
    }

    /**
     * The result is always canceled with an empty Intent, and finish then also reports unpaid.
     */
    final void finishWithResult() {
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * Closing the screen ends the refused payment, unpaid.
     */
    @Override
    public void finish() {
        // This also runs on the back key, whose default handling ends in finish.
        super.finish();
        HyDJ.getInstance().finishPay(HyDJ.RESULT_UNPAID);
    }

    final void openRealNameInfo() {
        // Uses the same verification address as the alert's real-name link, but over AntiSdk's top
        // activity and with a fixed label.
        MiFloatHelper.openAction(AntiSdk.getTopActivity(), "miservicesdk://user_verifyinfo", "我的实名信息");
    }
}
