/*
 * Checks, under Robolectric with the test application's assets, that FontLoader.createTypeface
 * gives a Typeface for a font asset that exists and null for an asset path with nothing behind it.
 */
package com.lordalia.pay.realize;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalsaria.dangbeipaysdknew.b.a.FontLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
    /**
     * The application context supplies the AssetManager that both assertions read from.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void fontFromAssetsOrNull() {
        assertNotNull(FontLoader.getInstance().createTypeface(context.getAssets(), "fonts/pay.ttf"));
        assertNull(FontLoader.getInstance().createTypeface(context.getAssets(), "fonts/none.ttf"));
    }
}
