/*
 * Wires a payment screen with two choices. The inherited pay button starts the standard pay client
 * and the wechat layout starts the WeChat client, each built from the hosting activity at click
 * time. Both buttons are made visible once they are bound.
 */
package com.obmebex.lib.payment.view.pay;

import android.view.View;
import android.widget.LinearLayout;

import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.client.pay.standard.StandardPayClient;
import com.obmebex.lib.payment.client.pay.wechat.WechatPayClient;

public class GenericPayFragment extends BasePayFragment {


	@Override
	protected void initView() {
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StandardPayClient.from(getActivity()).pay();
			}
		});
		payButton.setVisibility(View.VISIBLE);

		wechatButton = (LinearLayout)rootView.findViewById(R.id.wechat);
		wechatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WechatPayClient.from(getActivity()).pay();
			}
		});
		wechatButton.setVisibility(View.VISIBLE);
	}
}
