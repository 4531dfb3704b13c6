/*
 * Drives a payment end to end in Robolectric. pay builds PayParams, hands them to DalsaRiaPay from
 * a started MainActivity and captures the Intent meant to start DalsaRiaPayActivity. open starts
 * that activity from the Intent and pumps the main looper until the activity shows a QR image or a
 * message. The first test checks the extras, decodes the QR bitmap with ZXing to read the order
 * URL, then feeds two results back to MainActivity and checks the codes the XYSDK listener got, in
 * order. The second test checks the error text for an empty order id.
 */
package com.lordalia.pay.realize;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsaria.dangbeipaysdknew.DalsaRiaPayActivity;
import com.dalsaria.dangbeipaysdknew.DalsaRiaPayManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lordalia.MainActivity;
import com.lordalia.R;
import com.lordalia.pay.virtual.PayParams;
import com.lordalia.pay.virtual.XYSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DalsaRiaPayTest {
    /**
     * Result codes handed to the XYSDK listener, in arrival order.
     */
    private final List<Integer> results = new ArrayList<>();
    private MainActivity main;

    private Intent pay(String orderId) {
        // The listener is set before MainActivity starts, so every code delivered from then on
        // lands in results.
        XYSDK.getInstance().setListener((code, msg) -> results.add(code));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PayParams p = new PayParams();
        p.setProductId("gem");
        // A 70-character name and a 61-character description; the first test expects both cut to
        // 60 characters in the Intent extras.
        p.setProductName("N".repeat(70));
        p.setPrice("6.00");
        p.setProductDesc("D".repeat(61));
        p.setOrderId(orderId);
        p.setExtension("ext");
        new DalsaRiaPay(main).pay(p);
        // Robolectric records the launch instead of performing it; open builds the window from
        // this Intent.
        return shadowOf(main).getNextStartedActivity();
    }

    // the pay window, once getPayQRInfo's thread has answered on the main looper
    private DalsaRiaPayActivity open(Intent in) throws Exception {
        DalsaRiaPayActivity w = Robolectric.buildActivity(DalsaRiaPayActivity.class, in).setup().get();
        ImageView qr = w.findViewById(R.id.pay_qr);
        TextView msg = w.findViewById(R.id.pay_msg);
        // At most 100 rounds of 50 ms, about 5 s; each sleep lets the worker thread finish, and
        // each idle runs whatever it posted, until either view has content.
        for (int i = 0; i < 100 && qr.getDrawable() == null && msg.length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return w;
    }

    @Test
    public void payShowsOrderQrAndResultReachesListener() throws Exception {
        Intent in = pay("order 1");
        assertEquals(DalsaRiaPayActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("N".repeat(60), in.getStringExtra("Pname"));
        assertEquals("D".repeat(60), in.getStringExtra("Pdesc"));
        assertEquals("xiaoy", in.getStringExtra("Pchannel"));
        assertEquals("gem|6.00|order 1|ext", in.getStringExtra("PID") + "|" + in.getStringExtra("Pprice")
                + "|" + in.getStringExtra("order") + "|" + in.getStringExtra("extra"));

        DalsaRiaPayActivity w = open(in);
        assertSame(w, DalsaRiaPayActivity.getInstance());
        Bitmap b = ((BitmapDrawable) ((ImageView) w.findViewById(R.id.pay_qr)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The ARGB pixels become a luminance source so QRCodeReader can read back the text the
        // window encoded.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The space in "order 1" appears form-encoded as a plus sign.
        assertTrue(url, url.contains("order=order+1") && url.contains("price=6.00"));

        DalsaRiaPayManager.closePayWindow();
        assertTrue(w.isFinishing());
        // The window's own result after closePayWindow is delivered first, then a RESULT_OK with
        // back=1 for the same order; the listener must have received 11 and then 10.
        shadowOf(main).receiveResult(in, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        shadowOf(main).receiveResult(in, Activity.RESULT_OK,
                new Intent().putExtra("back", 1).putExtra("Out_trade_no", "order 1"));
        assertEquals(List.of(11, 10), results);
    }

    @Test
    public void orderWithoutIdShowsError() throws Exception {
        // An empty order id makes the window show the message text and leaves the QR view without
        // a drawable.
        Intent in = pay("");
        DalsaRiaPayActivity w = open(in);
        assertEquals("order id and price are required", ((TextView) w.findViewById(R.id.pay_msg)).getText().toString());
        assertNull(((ImageView) w.findViewById(R.id.pay_qr)).getDrawable());
    }
}
