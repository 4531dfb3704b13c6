/*
 * Launches the payment screen and relays its outcome to the XYSDK listener. initSdk must run
 * first. It stores the activity used to read the channel and start DalsaRiaPayActivity, captures
 * the listener, and registers an activity callback with XYSDK. pay packs the order fields into an
 * intent and starts the activity for result with request code 0. The registered onActivityResult
 * then turns the returned result into pay code 10 or 11.
 */
package com.lordalia.pay.realize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.lordalia.pay.virtual.IActivityListener;
import com.lordalia.pay.virtual.IXYSDKListener;
import com.lordalia.pay.virtual.PayParams;
import com.lordalia.pay.virtual.XYSDK;

/**
 * 当贝SDK的初始化和支付
 */

public class DalsaRiaSDK {
    private static final String TAG = "DalsaRiaSDK";
    /**
     * Created on the first getInstance call and reused afterwards. Each initSdk call replaces the
     * stored activity and listener.
     */
    public static DalsaRiaSDK instance; // 单例
    public Context mContext;
    public Activity mActivity;
    private IXYSDKListener listener; //回调XYSDK的结果

    /**
     * 获得单例对象
     */
    public static DalsaRiaSDK getInstance() {
        if (instance == null) {
            instance = new DalsaRiaSDK();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void initSdk(Activity activity) {
        mContext = activity;
        mActivity = activity;
        // Captured here for the result callback, which calls onPayResult on it.
        listener = XYSDK.getInstance().getListener();
        setActivityCallback();
    }

    /**
     * 开始支付
     */
    public void pay(PayParams params) {

        Log.i(TAG, "start pay ");

        String productId = params.getProductId();
        String productName;
        // Name and description are cut to their first 60 characters. A 75-character name keeps
        // characters 0 to 59; one of 60 or fewer passes unchanged.
        if (params.getProductName().length() > 60) {
            productName = params.getProductName().substring(0, 60);
        } else {
            productName = params.getProductName();
        }
        String price = params.getPrice();
        String productDesc;
        if (params.getProductDesc().length() > 60) {
            productDesc = params.getProductDesc().substring(0, 60);
        } else {
            productDesc = params.getProductDesc();
        }
        // The channel is read again from the xyconfig.properties asset on every pay call.
        String channel = ChannelUtil.getChannelFromXyconfig(mContext);
        String orderId = params.getOrderId();
        String extension = params.getExtension();
        Log.i(TAG, "payParams: " + "productId：" + productId + " price：" + price + " channel：" + channel + " orderId：" + orderId);

        Intent intent = new Intent();
        intent.setClass(mContext, DalsaRiaPayActivity.class);
        intent.putExtra("PID", productId);    //产品ID
        intent.putExtra("Pname", productName); //产品名称
        intent.putExtra("Pprice", price); //产品价格
        intent.putExtra("Pdesc", productDesc);//产品描述
        intent.putExtra("Pchannel", channel);   //渠道号
        intent.putExtra("order", orderId);    //订单号
        intent.putExtra("extra", extension);    //附加数据
        intent.putExtra("isContract", "0");    //是否参与代扣

        // Request code 0 must match the check in onActivityResult below, or the outcome is
        // reported as a failure.
        mActivity.startActivityForResult(intent, 0);


    }

    /**
     * 设置activity的回调函数
     */
    private void setActivityCallback() {
        XYSDK.getInstance().setActivityCallback(new IActivityListener() {
            @Override
            public void onCreate() {
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent intent) {
                // Success needs request code 0 and result code -1, which is Activity.RESULT_OK.
                // Any other combination, including a cancelled screen, is reported as failure code
                // 11.
                if (requestCode == 0 && resultCode == -1) {
                    // 支付结果
                    Bundle be = intent.getExtras();
                    // The back and Out_trade_no extras are only logged. The listener gets the
                    // fixed code 10 whatever their values.
                    int _back = be.getInt("back");
                    String Out_trade_no = be.getString("Out_trade_no");
                    Log.i(TAG, "onActivityResult: pay success Out_trade_no: " + Out_trade_no + " back: " + _back);
                    listener.onPayResult(10, "支付成功"); //代表支付成功
                } else {
                    Log.i(TAG, "onActivityResult: pay failed");
                    listener.onPayResult(11, "支付失败");//代表支付失败
                }
            }
        });
    }


}
