package com.obmebex.lib.payment.client.pay.wechat;

import android.app.Activity;

import shared.core.gdx.service.Services;

/**
 * Stand-in for the payment library's WeChat Pay client: the SDK is a billing service that is not part
 * of this build, so no payment is made. Paying asks the verification server for the products on the
 * activity's pay screen; it answers that nothing is paid unless the server itself marked them paid.
 */
public class WechatPayClient {

    private final Activity activity;

    private WechatPayClient(Activity activity) {
        this.activity = activity;
    }

    public static WechatPayClient from(Activity activity) {
        return new WechatPayClient(activity);
    }

    public void pay() {
        Services.payment.pay(activity, "wechat");
    }
}
