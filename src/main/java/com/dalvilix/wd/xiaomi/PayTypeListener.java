/*
 * Maps the checked radio button in the pay dialog to one of the dialog's payment type constants.
 * IDs are resolved by name through the dialog's application context. A checked ID that matches
 * none of the three names leaves the current type unchanged.
 */
package com.dalvilix.wd.xiaomi;

import android.widget.RadioGroup;

import com.dalvilix.utils.ResourceUtils;

public class PayTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final PayDialog dialog;

    public PayTypeListener(PayDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkedId == ResourceUtils.getViewId(PayDialog.getContext(dialog), "rbtn_alipay")) {

            dialog.setPayType(PayDialog.TYPE_ALIPAY);

        } else if (checkedId == ResourceUtils.getViewId(PayDialog.getContext(dialog), "rbtn_wechat")) {

            dialog.setPayType(PayDialog.TYPE_WECHAT);

        } else if (checkedId == ResourceUtils.getViewId(PayDialog.getContext(dialog), "rbtn_qq")) {

            dialog.setPayType(PayDialog.TYPE_QQ);
        }
    }
}
