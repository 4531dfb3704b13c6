// Stand-in for the pay service's QR order call (billing; not this project's code). It issues a pay
// url made from the order and never reports a payment: every order stays unpaid.
package com.dalsaria.dangbeipaysdknew.http;

import android.text.TextUtils;

import java.net.URLEncoder;

public class a {
    public static com.dalsaria.dangbeipaysdknew.a.a a(String productId, String productName, String price,
            String productDesc, String channel, String orderId, String extension, String notifyUrl,
            String sign, String timestamp, String userId, String token) throws Exception {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(price)) {
            return new com.dalsaria.dangbeipaysdknew.a.a(1001, "order id and price are required", null);
        }
        String url = "https://pay.example/qr?order=" + URLEncoder.encode(orderId, "UTF-8")
                + "&product=" + URLEncoder.encode(String.valueOf(productId), "UTF-8")
                + "&price=" + URLEncoder.encode(price, "UTF-8");
        return new com.dalsaria.dangbeipaysdknew.a.a(0, "unpaid", url);
    }
}
