/*
 * Static entry points for the payment window. One finishes the current payment activity. The other
 * fetches payment QR data on a new background thread and reports it through a
 * DalsaRiaPayQRInterface callback. The fetch passes every order field unchanged to
 * com.dalsaria.dangbeipaysdknew.http.a.a and keeps the result in a static field. It then reports
 * through onCallBack or onCallError.
 */
package com.dalsaria.dangbeipaysdknew;

import android.text.TextUtils;

import com.dalsaria.dangbeipaysdknew.a.a;
import com.dalsaria.dangbeipaysdknew.http.PayLogUtils;

/**
 * 当贝支付 SDK 管理类
 */
public class DalsaRiaPayManager {

    private static final String TAG = DalsaRiaPayManager.class.getSimpleName();

    /**
     * Shared by every call. Each background request overwrites it with its own result.
     */
    private static a payQRInfo;


    /**
     * 关闭支付窗口
     */
    public static void closePayWindow() {
        // Any exception while looking up or finishing the activity is printed and swallowed, so
        // callers never see a failure.
        try {
            DalsaRiaPayActivity dalsariaPayActivity = DalsaRiaPayActivity.getInstance();
            if (dalsariaPayActivity != null) {
                dalsariaPayActivity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取支付二维码信息
     */
    public static void getPayQRInfo(final String productId, final String productName, final String price,
                                    final String productDesc, final String channel, final String orderId,
                                    final String extension, final String notifyUrl, final String sign,
                                    final String timestamp, final String userId, final String token,
                                    final DalsaRiaPayQRInterface callback) {
        // The request runs on a new thread, so both callback methods are invoked off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no callback the request is skipped entirely, since there is nowhere to
                // deliver a result.
                if (callback == null) return;
                try {
                    payQRInfo = com.dalsaria.dangbeipaysdknew.http.a.a(productId
                            , productName, price, productDesc, channel, orderId, extension
                            , notifyUrl, sign, timestamp, userId, token);
                    if (payQRInfo != null) {
                        // a() returning 0 is the only route to onCallBack. The string from c().a()
                        // is delivered only when c() is non-null and that string is non-empty.
                        if (payQRInfo.a() == 0) {
                            // 返回结果中存在二维码
                            if (payQRInfo.c() != null && !TextUtils.isEmpty(payQRInfo.c().a())) {
                                callback.onCallBack(payQRInfo.c().a());
                            } else {
                                callback.onCallError("********返回二维码 url 为空");
                            }
                        } else {
                            // Any other value of a() reports b() as the error text, falling back
                            // to "error" when b() is null.
                            String errorMsg = payQRInfo.b();
                            if (errorMsg == null) {
                                callback.onCallError("error");
                            } else {
                                callback.onCallError(errorMsg);
                            }
                        }
                    } else {
                        callback.onCallError("********返回 payQRInfo 为空");
                    }
                } catch (Exception e) {
                    // Exceptions from the request, or thrown by onCallBack itself, are logged and
                    // forwarded to onCallError as the exception's toString().
                    PayLogUtils.e(e.toString());
                    callback.onCallError(e.toString());
                }
            }
        }).start();
    }


}
