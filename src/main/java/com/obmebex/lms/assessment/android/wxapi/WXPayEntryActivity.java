/*
 * Adds nothing to BaseWXPayEntryActivity; the class exists under this package and name and
 * inherits all of its behavior.
 */
package com.obmebex.lms.assessment.android.wxapi;

import com.obmebex.lib.payment.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
