/*
 * Abstract dialog base for cloud game player windows. Subclasses supply starting and stopping
 * play, lifecycle callbacks, resolution and stream-type switching, loading and background views,
 * and sending messages to the cloud side; the base only adds dismissal on back press. A static
 * helper builds a cloud device id by probing several cloud SDKs in a fixed order. Another helper
 * reports by reflection whether one optional SDK class is on the classpath.
 */
package com.lordalia.stvgamesdk.plugin.cloud;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.cloudgame.ACGGamePaaSService;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.enums.StreamType;
import com.haima.hmcp.listeners.OnSwitchStreamTypeListener;
import com.light.play.sdk.APIFactory;
import com.lordalia.stvgamesdk.plugin.YTSRuntime;
import com.lordalia.stvgamesdk.plugin.bean.LoginResult;
import com.lordalia.stvgamesdk.plugin.cloud.dialog.YunTianPlayerWindow;
import com.lordalia.stvgamesdk.plugin.cloud.presenter.MainPresenter;
import com.lordalia.stvgamesdk.plugin.framework.utils.StringUtil;
import com.lordalia.stvgamesdk.plugin.ui.PlayerBackgroundLayout;
import com.lordalia.ysdk.utils.PreferenceUitl;
import com.lordalia.stvgamesdk.plugin.windows.BaseDialog;

public abstract class BasePlayerWindow extends BaseDialog {

    public static final int MSG_GET_GAME_CONFIG_ERR = 16;
    public static final int MSG_GET_USER_CONFIG_ERR = 17;

    public BasePlayerWindow(@NonNull Context context) {
        super(context);
    }

    public abstract void stopGame();

    public abstract void onShowLoading();

    public abstract void onStreamStopBackground(boolean isOnlyResolutionSwitch);

    public abstract void onStarted();

    public abstract void switchResolution(int resolution);

    public abstract boolean isNotOldSdk();

    public abstract PlayerBackgroundLayout getPlayerBackGround();

    public abstract void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener onSwitchStreamTypeListener);

    public abstract void playGame(String gameId);

    @Override
    public abstract void onStop();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onRestart();

    public abstract void sendCloudMessage(String data);

    public String cloudDeviceId;

    /**
     * The base dialog handles the back key first, and then the window is dismissed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    /**
     * The id comes from the first source that yields a value, in this order: the Haima cloud id, a
     * stored cloud-phone device id, the Alibaba game session, then the light-play flow. Each id is
     * suffixed with the getCloudSdkType tag for its key. An empty string is returned when no
     * source applies.
     */
    public static String getCloudDeviceId(Context context) {
        String cloudId = "";
        if (!StringUtil.isEmpty(HmcpManager.getInstance().getCloudId())) {
            cloudId = HmcpManager.getInstance().getCloudId() + MainPresenter.getInstance().getCloudSdkType("hmy");
        } else if (!StringUtil.isEmpty(PreferenceUitl.getInstance(context).getString("cloud_phone_deviceId", ""))) {
            cloudId = PreferenceUitl.getInstance(context).getString("cloud_phone_deviceId", "") + MainPresenter.getInstance().getCloudSdkType("bdy");
        } else if (BasePlayerWindow.isACGGamePaaSServiceExist() && !StringUtil.isEmpty(ACGGamePaaSService.getInteractManager().getGameSession())) {
            cloudId = ACGGamePaaSService.getInteractManager().getGameSession() + ":" + "version:" + ACGGamePaaSService.getUtilManager().getVersion() + ":" + MainPresenter.getInstance().getCloudSdkType("aly");
        } else if (PlayerViewManager.hasYunTianCloudSdk() && !StringUtil.isEmpty(APIFactory.createILightPlay().getVersion())) {
            // The format is flowSessionId:account:version followed by the tag. When no account is
            // logged in, the account part and its colon are left out.
            LoginResult loginResult = YTSRuntime.getInstance().getCurrentLoginAccount();
            String accountId = "";
            if (loginResult != null) {
                accountId = loginResult.getXyAccount() + ":";
            }
            cloudId = YunTianPlayerWindow.getFlowSessionId() + ":" + accountId + APIFactory.createILightPlay().getVersion() + MainPresenter.getInstance().getCloudSdkType("aly");
        }
        return cloudId;
    }

    /**
     * Class.forName either returns the class or throws, so the null comparison is true whenever
     * the class is found. A missing class maps to false.
     */
    public static boolean isACGGamePaaSServiceExist() {
        String className = "com.alibaba.cloudgame.ACGGamePaaSService";
        try {
            return Class.forName(className) != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
