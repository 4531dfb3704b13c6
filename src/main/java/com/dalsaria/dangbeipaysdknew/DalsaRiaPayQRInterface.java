package com.dalsaria.dangbeipaysdknew;

/**
 * The answer of DalsaRiaPayManager.getPayQRInfo: the QR url, or the error.
 */
public interface DalsaRiaPayQRInterface {
    void onCallBack(String url);

    void onCallError(String msg);
}
