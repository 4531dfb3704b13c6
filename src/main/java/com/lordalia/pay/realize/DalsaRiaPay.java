/*
 * IPay adapter that initialises the DalsaRiaSDK singleton with the given activity on construction
 * and forwards each pay request to it. It reports every method name as supported.
 */
package com.lordalia.pay.realize;

import android.app.Activity;

import com.lordalia.pay.virtual.IPay;
import com.lordalia.pay.virtual.PayParams;

/**
 * 当贝支付类
 */

public class DalsaRiaPay implements IPay {
    public DalsaRiaPay(Activity activity) {
        DalsaRiaSDK.getInstance().initSdk(activity);
    }

    @Override
    public void pay(PayParams payParams) {
        DalsaRiaSDK.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupportMethod(String s) {
        return true;
    }
}
