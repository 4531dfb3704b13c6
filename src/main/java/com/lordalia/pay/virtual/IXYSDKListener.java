package com.lordalia.pay.virtual;

/**
 * The game's listener for the pay result (10 paid, 11 not paid).
 */
public interface IXYSDKListener {
    void onPayResult(int code, String msg);
}
