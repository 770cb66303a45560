package com.xiaomi.hy.dj.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.xiaomi.hy.dj.HyDJ;

/**
 * The payment screen: hosts the payment fragment named in its intent. Leaving it with back before
 * the payment has ended cancels the payment.
 */
public class PayActivity extends Activity {

    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT));
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        HyDJ.getInstance().finishPay(HyDJ.RESULT_CANCEL);
        super.onBackPressed();
    }
}
