/*
 * Routes a string event from the game to exactly one handler. The payload is unwrapped from JSON
 * into a string and tested against a fixed sequence of markers, mostly by substring, and the first
 * match runs its handler and returns. Handlers inject touches, open the exit prompt, initialize
 * the game engine, drive the floating tip, record-number and pointer views, check the frame rate,
 * log the first entry into the main scene, set the resource root, show agreement dialogs or relay
 * IM actions. A payload that matches no marker, including null or empty data, is passed to the
 * launcher as a scene change.
 */
package com.lordalia.stvgamesdk.plugin.business;

import android.os.Bundle;
import android.text.TextUtils;

import com.lordalia.paylib.view.DisplayHelper;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.bean.Agreement;
import com.lordalia.stvgamesdk.plugin.bean.FpsBean;
import com.lordalia.stvgamesdk.plugin.bean.IMGameGroupMessage;
import com.lordalia.stvgamesdk.plugin.bean.IMUserServer;
import com.lordalia.stvgamesdk.plugin.bean.ResRootPath;
import com.lordalia.stvgamesdk.plugin.bean.ScreenName;
import com.lordalia.ysdk.utils.CloudUtil;
import com.lordalia.stvgamesdk.plugin.engine.GameEngine;
import com.lordalia.stvgamesdk.plugin.framework.utils.Logger;
import com.lordalia.stvgamesdk.plugin.im.tencent.XYTIMManager;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.utils.FpsCheckManager;
import com.lordalia.ysdk.utils.GsonUtil;
import com.lordalia.stvgamesdk.plugin.utils.InstrumentationHelper;
import com.lordalia.ysdk.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.ResUpgradeManager;
import com.lordalia.stvgamesdk.plugin.windows.FloatRecordNumWiew;
import com.lordalia.stvgamesdk.plugin.windows.FloatTipsWiew;
import com.lordalia.stvgamesdk.plugin.windows.Pointer;
import com.lordalia.stvgamesdk.plugin.windows.UserAgreementDialog;
import com.lordalia.stvgamesdk.plugin.windows.UserPrivacyDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OnSceneChangeEvent extends ObservableEvent {
    public static final String NAME = "OnSceneChangeEvent";

    /**
     * This flag is static, so every instance shares it, and only the main-scene branch below sets
     * it. The machine-type log for entering the main scene is therefore sent at most once while
     * the class stays loaded.
     */
    private static boolean enterMainScene = false;

    @Override
    public void run() {
        // The event data arrives JSON-encoded, and decoding it as a String removes the quoting.
        // The result can be null, and the checks below guard against that with isEmpty or with
        // equalsIgnoreCase called on a constant.
        String data = GsonUtil.parseJsonToBean(getData(), String.class);
        Logger.i("data: " + data);
        LOG.i("OnSceneChangeEvent", "run() data = " + data);

        // Order matters because markers are matched by substring and the first hit wins. A payload
        // holding both "showTips" and "sceneName" only reaches the tips handler, and anything
        // containing "touchEvent" is caught here before every other check.
        if (!TextUtils.isEmpty(data) && data.contains("touchEvent")) {
            InstrumentationHelper.getInstance().sendTouchByMessage(data);
            return;
        }

        // This branch runs only for app id 1009 and a whole payload equal to "custom_msgBox",
        // ignoring case. It injects one tap at half the display width and at the Y coordinate that
        // DisplayHelper scales from 620.
        if (Launcher.mAppId == 1009 && "custom_msgBox".equalsIgnoreCase(data)) {
            float x = DisplayHelper.displayWidth / 2;
            float y = DisplayHelper.int4scalY(620);
            LOG.i("OnSceneChangeEvent", "x=" + x + ",y=" + y);
            InstrumentationHelper.getInstance().sendTouchClick(x, y);
            return;
        }

        // Unlike most markers, this one must equal the whole payload, ignoring case, rather than
        // merely appear in it.
        if (!TextUtils.isEmpty(data) && data.equalsIgnoreCase("rqexitui")) {
            LOG.i("OnSceneChangeEvent", "onShowExit:" + data);
            Launcher.getInstance().onShowExit(0);
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("gameObjectName")) {
            GameEngine.getInstance().init(data);
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("showTips")) {
            FloatTipsWiew.tipsAnalysis(data);
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("showRecordNumber")) {
            FloatRecordNumWiew.tipsAnalysis(data);
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("showBackClick")) {
            FloatTipsWiew.executeBackClick(data, "showBackClick");
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("executeTouch")) {
            FloatTipsWiew.setExecuteTouch(data);
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("showPointer")) {
            Pointer.getInstance().pointerAnalysis(data);
            return;
        }

        // Frame rate is only checked when the cloud property is "sub_pack_stream". Any fraction is
        // dropped by the int cast, so a reported 29.9 is checked as 29.
        if (!TextUtils.isEmpty(data) && data.contains("currentFPS")) {
            FpsBean fpsBean = GsonUtil.parseJsonToBean(data, FpsBean.class);
            if (fpsBean != null && "sub_pack_stream".equalsIgnoreCase(CloudUtil.getCloudPropert())) {
                FpsCheckManager.getInstance().isLowFPS((int) fpsBean.getCurrentFPS());
            }
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("sceneName")) {
            ScreenName screenName = GsonUtil.parseJsonToBean(data, ScreenName.class);
            // Only a scene named "main", ignoring case, triggers the log, and only the first time.
            // Other scene names and later entries into main just return.
            if (!enterMainScene && screenName != null && "main".equalsIgnoreCase(screenName.getSceneName())) {
                enterMainScene = true;
                Api.mathineTypeLog(Launcher.activity, "1");
            }
            return;
        }
        
        if (!TextUtils.isEmpty(data) && data.contains("apkSplitEvent")) {
            ResRootPath resRootPath = GsonUtil.parseJsonToBean(data, ResRootPath.class);
            ResUpgradeManager.getInstance().setResRootPath(resRootPath);
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("showAgreement")) {
            Agreement agreement = GsonUtil.parseJsonToBean(data, Agreement.class);
            // A value of 0 shows the privacy dialog. Any other value shows the user agreement; a
            // payload that is no agreement shows neither.
            if (agreement == null) {
                return;
            }
            if (agreement.getShowAgreement() == 0) { // 弹出隐私政策
                new UserPrivacyDialog(Launcher.activity).show();
            } else { // 弹出用户协议
                new UserAgreementDialog(Launcher.activity).show();
            }
            return;
        }

        if (!TextUtils.isEmpty(data) && data.contains("timAction")) {
            valueOfImMsg(data);
            return;
        }

        // This is the fallback for any payload no marker matched, including null or empty data.
        LOG.i("OnSceneChangeEvent", "onSceneChange:" + data);
        Launcher.getInstance().onSceneChange(data);
    }

    /**
     * Does nothing when the IM SDK is absent. It expects JSON with "timAction" and a "data"
     * object. A timAction other than "server" or "message" is ignored. A JSONException, as for a
     * missing "data" object, is only printed.
     */
    public static void valueOfImMsg(String data) {
        if (!XYTIMManager.imSDKExist()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing timAction gives an empty string, which matches neither branch. The "data"
            // object is still fetched first, so a payload without it throws and is caught.
            String timAction = jsonObject.optString("timAction");
            JSONObject dataobj = jsonObject.getJSONObject("data");
            if ("server".equals(timAction)) {
                IMUserServer userServer = GsonUtil.parseJsonToBean(dataobj.toString(), IMUserServer.class);
                if (userServer == null) {
                    LOG.i("OnSceneChangeEvent", "userServer: is null");
                    return;
                }
                LOG.i("OnSceneChangeEvent", "userServer:" + userServer);
                String serverName = userServer.getServerName();

                if (!TextUtils.isEmpty(serverName)) {
                    // 发送群顶置信息
                    Bundle bundle = new Bundle();
                    bundle.putString(XYTIMManager.SERVER_INFO, serverName);
                    XYTIMManager.getInstance().setGroupMemberTop(bundle);
                    // 设置用户信息
                    Bundle selfInfoBundle = new Bundle();
                    selfInfoBundle.putString(XYTIMManager.SERVER_INFO, serverName);
                    XYTIMManager.getInstance().setSelfInfo(selfInfoBundle);
                } else {
                    LOG.i("OnSceneChangeEvent", "serverName is empty");
                }
            } else if ("message".equals(timAction)) {
                IMGameGroupMessage gameGroupMessage = GsonUtil.parseJsonToBean(dataobj.toString(), IMGameGroupMessage.class);
                if (gameGroupMessage == null) {
                    LOG.i("OnSceneChangeEvent", "gameGroupMessage: is null");
                    return;
                }
                LOG.i("OnSceneChangeEvent", "gameGroupMessage:" + gameGroupMessage);
                String msgText = gameGroupMessage.getMsgText();
                if (TextUtils.isEmpty(msgText)) {
                    LOG.i("OnSceneChangeEvent", "msgText is empty");
                    return;
                }
                // The text is msgText, followed by the separator and the role name when a role
                // name is present. For example, "hi" with role "Knight" becomes "hi" +
                // MSG_SEPARATOR + "Knight", and without a role it stays "hi".
                StringBuilder msgBuilder = new StringBuilder();
                msgBuilder.append(msgText);
                if (!TextUtils.isEmpty(gameGroupMessage.getRoleName())) {
                    msgBuilder.append(XYTIMManager.MSG_SEPARATOR);
                    msgBuilder.append(gameGroupMessage.getRoleName());
                }

                // Sending needs a non-empty current top group id from the IM manager. Without one,
                // the message is only logged and not sent.
                String currentTopGroupId = XYTIMManager.getInstance().getCurrentTopGroupId();
                if (!TextUtils.isEmpty(currentTopGroupId) && !TextUtils.isEmpty(msgBuilder)) {
                    // sendMessage 发送消息
                    XYTIMManager.getInstance().sendGroupTextMessage(msgBuilder.toString(), currentTopGroupId);
                } else {
                    LOG.i("OnSceneChangeEvent", "gameGroupMessage: send failed msg or groupId is empty");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
