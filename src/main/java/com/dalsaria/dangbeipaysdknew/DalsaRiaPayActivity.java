/*
 * Shows a pay screen that asks DalsaRiaPayManager for a payment url built from the launching
 * intent's string extras, then draws that url as a QR code or shows the error text. The manager
 * answers through a DalsaRiaPayQRInterface callback, and both branches move onto the UI thread
 * with runOnUiThread before touching any view. The static instance field holds the most recently
 * created screen, which getInstance returns.
 */
package com.dalsaria.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lordalia.R;
import com.lordalia.paylib.view.DisplayHelper;

/**
 * The pay window: shows the QR of the order to pay (extras PID, Pname, Pprice, Pdesc, Pchannel,
 * order, extra), or the error.
 */
public class DalsaRiaPayActivity extends Activity {
    /**
     * Overwritten by each onCreate, so it refers to the latest created screen.
     */
    private static DalsaRiaPayActivity instance;
    private ImageView qrView;
    private TextView msgView;

    public static DalsaRiaPayActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.dalsaria_pay);
        qrView = findViewById(R.id.pay_qr);
        msgView = findViewById(R.id.pay_msg);
        Intent in = getIntent();
        // The five nulls fill parameters this screen does not supply; any extra may also be null,
        // since getStringExtra returns null for a missing key.
        DalsaRiaPayManager.getPayQRInfo(in.getStringExtra("PID"), in.getStringExtra("Pname"),
                in.getStringExtra("Pprice"), in.getStringExtra("Pdesc"), in.getStringExtra("Pchannel"),
                in.getStringExtra("order"), in.getStringExtra("extra"), null, null, null, null, null,
                new DalsaRiaPayQRInterface() {
                    @Override
                    public void onCallBack(final String url) {
                        // Views may only be touched on the main thread, and this callback's thread
                        // is not fixed here, so the work is posted there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showQR(url);
                            }
                        });
                    }

                    @Override
                    public void onCallError(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                msgView.setText(msg);
                            }
                        });
                    }
                });
    }

    private void showQR(String url) {
        try {
            // Side length in pixels, scaled from 480 on a 1080-high design: a 720-pixel-high
            // screen gives 480*720/1080 = 320.
            int size = DisplayHelper.int4scalY(480);
            BitMatrix m = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
            // Row-major buffer where pixel (x, y) sits at y*size+x, so a size of 320 needs 102400
            // entries.
            int[] px = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Set modules become opaque black and the rest opaque white.
                    px[y * size + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            qrView.setImageBitmap(Bitmap.createBitmap(px, size, size, Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
            msgView.setText(e.toString());
        }
    }
}
