package com.obmebex.lib.payment.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the payment library's WeChat Pay result screen, which WeChat opens with the result of
 * a payment. The WeChat SDK is not part of this build, so no payment is ever made through it and
 * there is no result to read: the screen closes at once.
 */
public class BaseWXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
