package com.lordalia.pay.virtual;

/**
 * A way to pay: the game hands it the product and order.
 */
public interface IPay {
    void pay(PayParams payParams);

    boolean isSupportMethod(String method);
}
