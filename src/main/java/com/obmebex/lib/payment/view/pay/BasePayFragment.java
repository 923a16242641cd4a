package com.obmebex.lib.payment.view.pay;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obmebex.lib.payment.R;

/**
 * The pay screen of the payment library: shown over the game for the products in its arguments
 * (CLOUD_ID, PRODUCTS, BUNDLE), found by its TAG. Back closes it without paying.
 */
public abstract class BasePayFragment extends Fragment {

    public static final String TAG = "pay";
    public static final String CLOUD_ID = "cloudId";
    public static final String PRODUCTS = "products";
    public static final String BUNDLE = "bundle";

    protected View rootView;
    protected View payButton;
    protected LinearLayout wechatButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pay_fragment, container, false);
        payButton = rootView.findViewById(R.id.pay);
        // The screen takes the focus, so back closes it instead of reaching the game.
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getFragmentManager().popBackStack();
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        initView();
        return rootView;
    }

    /** Sets the buttons up once the layout is inflated. */
    protected abstract void initView();
}
