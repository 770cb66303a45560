/*
 * Chooses between a plain Alipay order and a password-free contract flow, then hands the order to
 * paymentRouter. onCreateOrder reads userSession's assigned payment and the optional ALICONTRACT
 * flag in the data map, and either creates the order at once or shows a prompt panel whose buttons
 * create it in onClick. onPay runs AlipayRunnable on a new thread, and onQuery posts QueryRunnable
 * to the fragment's handler. openUrl sets needResumeCheck, so the next onResume shows a
 * non-cancelable dialog until clearResumeCheck resets the flag. The show* methods need the views
 * bound in onCreateView and a non-null getView().
 */
package com.xiaomi.hy.dj.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.report.ReportData;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;
import com.xiaomi.hy.dj.log.PayLogger;
import com.xiaomi.hy.dj.stats.StatsReporter;
import com.xiaomi.hy.dj.model.PayType;
import com.xiaomi.hy.dj.ui.HelpDialog;

import java.util.Map;

public class HyAlipayFragment extends BaseFragment implements
		android.view.View.OnClickListener {
	public static final String TAG = "MiDJSdk.HyAlipayFragment";
	private RelativeLayout container;
	private TextView titleView;
	private TextView scriptView;
	private Button noPassButton;
	private Button passButton;
	private Button iKnowButton;
	private Button sureButton;
	private ImageButton questionButton;
	
	private String contractNo;
	private String signType;
	private String signUrl;

	/**
	 * A Handler built without a Looper argument binds to the Looper of the thread that constructs
	 * the fragment, and onQuery posts its work here.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root the inflated layout's root LayoutParams from XML are not applied;
		// layout and ids are looked up by name through ResourceUtils.
		View view = inflater.inflate(
				ResourceUtils.readLayout(getActivity(), "mgsdk_fragment_alipay"), // R.layout.mgsdk_fragment_alipay 
				null);
		// The qualifier is needed because the parameter named container shadows the field.
		this.container = view.findViewById(ResourceUtils.readId(getActivity(), "rl_container")); // R.id.rl_container 
		titleView = view.findViewById(ResourceUtils.readId(getActivity(), "tv_title")); // R.id.tv_title
		scriptView = view.findViewById(ResourceUtils.readId(getActivity(), "tv_scri")); // R.id.tv_scri
		noPassButton = view.findViewById(ResourceUtils.readId(getActivity(), "btn_nopass")); // R.id.btn_nopass 
		passButton = view.findViewById(ResourceUtils.readId(getActivity(), "btn_pass")); // R.id.btn_pass
		iKnowButton = view.findViewById(ResourceUtils.readId(getActivity(), "btn_iknow")); // R.id.btn_iknow
		sureButton = view.findViewById(ResourceUtils.readId(getActivity(), "btn_sure")); // R.id.btn_sure 
		questionButton = view.findViewById(ResourceUtils.readId(getActivity(), "btn_question")); // R.id.btn_question 
		
		// All five buttons share onClick, which tells them apart by comparing view ids.
		noPassButton.setOnClickListener(this);
		passButton.setOnClickListener(this);
		iKnowButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		questionButton.setOnClickListener(this);

		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onClick(View v) {
		// Ids come from runtime name lookups, not compile-time constants, so an if-chain is used
		// instead of a switch.
		int id = v.getId();
		if (id == ResourceUtils.readId(getActivity(), "btn_nopass")) { //R.id.btn_nopass
			StatsReporter.getInstance().report(138);
			// This gives the same ALIPAY order with "sign" that an assigned contract payment with
			// flag 1 creates.
			signType = "sign";
			paymentRouter.createOrder("ALIPAY", signType, userSession.getUid());
			container.setVisibility(View.GONE);
		} else if (id == ResourceUtils.readId(getActivity(), "btn_pass")) { //R.id.btn_pass
			paymentRouter.createOrder("ALIPAY", userSession.getUid());
			container.setVisibility(View.GONE);
		} else if (id == ResourceUtils.readId(getActivity(), "btn_iknow")) { //R.id.btn_iknow
			notifyResult(802);
			container.setVisibility(View.GONE);
		} else if (id == ResourceUtils.readId(getActivity(), "btn_sure")) { //R.id.btn_sure 
			markContractPay();
			StatsReporter.getInstance().report(140);
			// The same steps run for an assigned contract payment with flag 0 in onCreateOrder.
			paymentRouter.createOrder("ALICONTRACT", userSession.getUid());
			container.setVisibility(View.GONE);
		} else if (id == ResourceUtils.readId(getActivity(), "btn_question")) { //R.id.btn_question
			// Unlike the other buttons, this leaves the prompt panel visible.
			HelpDialog.show(getFragmentManager(), null);
		}

	}

	@Override
	public void onCreateOrder(Map<String, Object> data) {
		PayLogger.log(TAG, "onCreateOrder " + data);
		// A non-empty assigned payment skips the prompt panels entirely.
		if (!TextUtils.isEmpty(userSession.getAssignPayment())) {
			PayLogger.log(TAG, "assign pay " + userSession.getAssignPayment());
			if (TextUtils.equals(userSession.getAssignPayment(),
					"ALIPAY")) {
                paymentRouter.createOrder("ALIPAY", userSession.getUid());
			} else if (TextUtils.equals(userSession.getAssignPayment(),
					"ALICONTRACT")) {
				if (data.containsKey("ALICONTRACT")) {
					PayLogger.log(TAG, "data contains ALICONTRACT");
					// The cast unboxes, so a missing-type or null value throws; a flag other than
					// 0 or 1 matches no case and creates no order.
					int contractFlag = (Integer) data.get("ALICONTRACT");
					switch (contractFlag) {
					case 0:
						hideLoading();
						markContractPay();
						StatsReporter.getInstance().report(140);
                        paymentRouter.createOrder(
								"ALICONTRACT", userSession.getUid());
						break;
					case 1:
						hideLoading();
                        paymentRouter.createOrder("ALIPAY",
								"sign", userSession.getUid());
						break;
					}
				} else {
					PayLogger.log(TAG, "data not contains ALICONTRACT");
                    paymentRouter.createOrder("ALIPAY", userSession.getUid());
				}
			} else {
				// Any assigned payment other than ALIPAY or ALICONTRACT ends with
				// notifyResult(9000) and creates no order.
				notifyResult(9000);
			}
		} else {
			PayLogger.log(TAG, "common pay ");
			// In the common path the flag only picks a panel: 0 shows the use prompt (sure
			// button), 1 the open prompt (nopass and pass buttons); the order is created later by
			// the clicked button.
			if (data.containsKey("ALICONTRACT")) {
				int contractFlag = (Integer) data.get("ALICONTRACT");
				switch (contractFlag) {
				case 0:
					hideLoading();
					showContractUsePrompt();
					break;
				case 1:
					hideLoading();
					showContractOpenPrompt();
					break;
				}
			} else {
                paymentRouter.createOrder("ALIPAY", userSession.getUid());
			}
		}
	}

	@Override
	public void onPay(String payType, String orderInfo, String orderId) {
		PayLogger.log(TAG, "准备支付宝支付中...\n" + payType + "\n" + orderInfo);
		// The payment call runs off the calling thread, and the runnable gets this fragment to
		// report back through.
		Thread alipayThread = new Thread(new AlipayRunnable(this, payType, orderInfo));
		alipayThread.start();
	}

	final void openUrl(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			// Set only after startActivity returns; if no activity handles the URL the exception
			// skips this, so no resume dialog follows.
			needResumeCheck = true;
		} catch (Exception e) {
			PayLogger.log(e);
		}
	}

	@Override
	public void onQuery(String resultStatus) {
		PayLogger.log(TAG, "onQuery " + resultStatus);
		// Results may arrive off the UI thread, or once detached; views are touched only in the
		// posted runnable.
		handler.post(new QueryRunnable(this, resultStatus));
	}

	/**
	 * Shows the pass and nopass choices. The root view must be focusable and focused, or the
	 * installed key listener never receives key events.
	 */
	public void showContractOpenPrompt() {
        ReportData.createPayClick("payment_checkstand",
                "payment_checkstand_btn",
                PayType.ALI.getName());
		StatsReporter.getInstance().report(137);
		titleView.setText("开通支付宝免密支付");
		scriptView
				.setText("支付宝免密支付是支付宝推出的更便捷的支付方式，不用频繁输入密码。");
		noPassButton.setVisibility(View.VISIBLE);
		passButton.setVisibility(View.VISIBLE);
		iKnowButton.setVisibility(View.GONE);
		sureButton.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new ContractOpenKeyListener(this));
	}

	/**
	 * Only the iKnow button is shown, and it finishes with notifyResult(802).
	 */
	public void showContractOpenSuccess() {
		titleView.setText("支付宝免密支付开通成功");
		scriptView.setText("恭喜~您已开通了支付宝免密支付。\n可在支付宝中关闭。");
		noPassButton.setVisibility(View.GONE);
		passButton.setVisibility(View.GONE);
		iKnowButton.setVisibility(View.VISIBLE);
		sureButton.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only the sure button, which creates the ALICONTRACT order.
	 */
	public void showContractUsePrompt() {
        ReportData.createPayClick("payment_checkstand",
                "payment_checkstand_btn",
				PayType.ALICON.getName());
		titleView.setText("使用支付宝免密支付");
		scriptView.setText("您已开通了支付宝免密支付。\n本次支付不需要输入支付密码。");
		noPassButton.setVisibility(View.GONE);
		passButton.setVisibility(View.GONE);
		iKnowButton.setVisibility(View.GONE);
		sureButton.setVisibility(View.VISIBLE);
		container.setVisibility(View.VISIBLE);
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new ContractUseKeyListener(this));

	}

	/**
	 * Package-private, so other classes in the package can read it as well as set it through
	 * openUrl and clear it through clearResumeCheck.
	 */
	boolean needResumeCheck = false;

	@Override
	public void onResume() {
		super.onResume();
		// set once openUrl has launched an external page
		if (needResumeCheck) {
			showInterruptDialog();
		}
	}

	/**
	 * After this the next onResume shows no interrupt dialog until openUrl sets the flag again.
	 */
	public void clearResumeCheck() {
		needResumeCheck = false;
	}

	/**
	 * Texts are looked up by name. Because the dialog is not cancelable, back or an outside touch
	 * cannot dismiss it; only the two buttons, whose listeners hold this fragment, close it.
	 */
	private void showInterruptDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(ResourceUtils.readString(
				getActivity(), "mgsdk_sign_interrupt_remind"));
		builder.setTitle(ResourceUtils.readString(getActivity(), "mgsdk_prompt"));
		builder.setPositiveButton(ResourceUtils.readString(getActivity(), "mgsdk_ok"),
				new ConfirmClickListener(this));
		builder.setNegativeButton(ResourceUtils.readString(getActivity(), "mgsdk_cancel"),
				new CancelClickListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

	String payUrl = null;
}
