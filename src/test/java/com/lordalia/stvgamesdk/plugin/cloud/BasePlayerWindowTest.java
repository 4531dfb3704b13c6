/*
 * Checks which cloud session BasePlayerWindow.getCloudDeviceId reads from. setUp clears every
 * session and the login account, so the id starts as the empty string. Sessions are then added one
 * at a time, and each one added takes over the result with its own suffix after "#".
 */
package com.lordalia.stvgamesdk.plugin.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.cloudgame.ACGGamePaaSService;
import com.haima.hmcp.HmcpManager;
import com.light.play.sdk.APIFactory;
import com.lordalia.stvgamesdk.plugin.YTSRuntime;
import com.lordalia.stvgamesdk.plugin.bean.LoginResult;
import com.lordalia.ysdk.utils.PreferenceUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasePlayerWindowTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void noSessions() {
        HmcpManager.getInstance().setCloudId(null);
        ACGGamePaaSService.getInteractManager().setGameSession(null);
        APIFactory.createILightPlay().setSession(null, null);
        YTSRuntime.getInstance().setCurrentLoginAccount(null);
    }

    @Test
    public void cloudDeviceIdTakesTheFirstSdkWithASession() {
        assertEquals("", BasePlayerWindow.getCloudDeviceId(context));

        // With only this session the id is the flow id and the version; once a login account is
        // set, its xyAccount goes between them, as in "flow1:u7:3.2".
        APIFactory.createILightPlay().setSession("flow1", "3.2");
        assertEquals("flow1:3.2#aly", BasePlayerWindow.getCloudDeviceId(context));
        LoginResult account = new LoginResult();
        account.setXyAccount("u7");
        YTSRuntime.getInstance().setCurrentLoginAccount(account);
        assertEquals("flow1:u7:3.2#aly", BasePlayerWindow.getCloudDeviceId(context));

        ACGGamePaaSService.getInteractManager().setGameSession("acg9");
        assertEquals("acg9:version:stand-in-1.0:#aly", BasePlayerWindow.getCloudDeviceId(context));

        // A cloud_phone_deviceId saved in preferences beats the earlier sessions, and the
        // HmcpManager cloud id beats that.
        PreferenceUitl.getInstance(context).saveString("cloud_phone_deviceId", "phone5");
        assertEquals("phone5#bdy", BasePlayerWindow.getCloudDeviceId(context));

        HmcpManager.getInstance().setCloudId("hm3");
        assertEquals("hm3#hmy", BasePlayerWindow.getCloudDeviceId(context));
    }
}
