/*
 * A non-cancelable payment dialog that shows a product name and price, lets the user pick Alipay,
 * WeChat or QQ through a radio group, and hands the choice to a PayCallback when the confirm
 * button is pressed. Layout, style and view IDs are looked up by name at runtime through
 * ResourceUtils. Product info is set by a constructor or setPayInfo before show(), and onStart
 * copies it into the views each time the dialog appears. PayTypeListener writes the chosen method
 * back through setPayType.
 */
package com.dalvilix.wd.xiaomi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvilix.utils.ResourceUtils;

public class PayDialog extends Dialog implements View.OnClickListener {

    public final static int TYPE_ALIPAY = 1;
    public final static int TYPE_WECHAT = 2;
    public final static int TYPE_QQ = 3;

    public Context context;

    public PayCallback callback;

    public TextView productNameView;
    public TextView amountView;

    public String productName;
    public int amount;
    public int param;

    /**
     * Starts as Alipay and changes only when the radio group reports a new checked button.
     */
    public int payType = TYPE_ALIPAY;

    public PayDialog(@NonNull Context context, int themeResId) {

        super(context, themeResId);

        // Back presses and outside touches won't close it; the close icon goes through dismiss
        // instead.
        setCancelable(false);

        this.context = context.getApplicationContext();
    }

    public static Context getContext(PayDialog dialog) {

        return dialog.context;
    }

    @Override
    public void dismiss() {

        super.dismiss();

        // Resets the shown info, so showing again without setPayInfo displays an empty name and
        // ￥0.01; param and payType are kept.
        productName = "";
        amount = 1;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceUtils.getViewId(context, "btn_pay_confirm")) {

            callback.onPay(payType, productName, amount, param);

        } else if (v.getId() == ResourceUtils.getViewId(context, "iv_close")) {

            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, or findViewById returns null for every view it
        // looks up.
        setContentView(ResourceUtils.getLayoutId(context, "pld_mi_dialog_pay"));

        initViews();
    }

    @Override
    public void onStart() {

        super.onStart();

        productNameView.setText(productName);

        // amount is in hundredths of the shown unit: 600 becomes 6.00 and is displayed as ￥6.00.
        String tempAmount = String.format("%.2f", amount / 100f);
        amountView.setText(String.format("￥%s", tempAmount));
    }

    public void setPayType(int payType) {

        this.payType = payType;
    }

    public void setPayInfo(String productName, int amount, int param) {

        this.productName = productName;
        this.amount = amount;
        this.param = param;
    }

    public interface PayCallback {

        void onPay(int type, String productName, int amount, int param);
    }

    public PayDialog(@NonNull Context context, String productName, int amount, int param, PayCallback callback) {

        this(context, ResourceUtils.getStyleId(context.getApplicationContext(), "PldPayDialog"));

        this.productName = productName;
        this.amount = amount;
        this.param = param;
        this.callback = callback;
    }

    public PayDialog(@NonNull Context context, PayCallback callback) {

        this(context, ResourceUtils.getStyleId(context.getApplicationContext(), "PldPayDialog"));

        this.callback = callback;
    }

    private void initViews() {

        productNameView = findViewById(ResourceUtils.getViewId(context, "tv_product_name"));
        amountView = findViewById(ResourceUtils.getViewId(context, "tv_amount"));

        ImageView closeIcon = findViewById(ResourceUtils.getViewId(context, "iv_close"));
        RadioGroup payTypeGroup = findViewById(ResourceUtils.getViewId(context, "rgroup_pay"));
        Button payConfirmButton = findViewById(ResourceUtils.getViewId(context, "btn_pay_confirm"));

        payTypeGroup.setOnCheckedChangeListener(new PayTypeListener(this));
        payConfirmButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }
}
