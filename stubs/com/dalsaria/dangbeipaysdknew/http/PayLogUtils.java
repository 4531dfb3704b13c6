// Stand-in for the pay service's log (billing; not this project's code).
package com.dalsaria.dangbeipaysdknew.http;

import android.util.Log;

public class PayLogUtils {
    public static void e(String msg) {
        Log.e("PayLogUtils", msg);
    }
}
