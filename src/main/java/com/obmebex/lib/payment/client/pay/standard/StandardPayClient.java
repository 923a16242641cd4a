package com.obmebex.lib.payment.client.pay.standard;

import android.app.Activity;

import shared.core.gdx.service.Services;

/**
 * Stand-in for the payment library's Alipay Pay client: the SDK is a billing service that is not part
 * of this build, so no payment is made. Paying asks the verification server for the products on the
 * activity's pay screen; it answers that nothing is paid unless the server itself marked them paid.
 */
public class StandardPayClient {

    private final Activity activity;

    private StandardPayClient(Activity activity) {
        this.activity = activity;
    }

    public static StandardPayClient from(Activity activity) {
        return new StandardPayClient(activity);
    }

    public void pay() {
        Services.payment.pay(activity, "alipay");
    }
}
