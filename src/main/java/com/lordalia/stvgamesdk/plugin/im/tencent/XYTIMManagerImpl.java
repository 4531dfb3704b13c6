/*
 * Wraps the IM SDK behind XYTIMManager as an eager singleton that sets the SDK up, logs in and
 * keeps the group conversation pinned. init stores the context and registers listeners before
 * initSDK; login then fetches a user signature from the backend, retrying on failure, and hands it
 * to loginBySig, which logs in and starts the UI services. setGroupMemberTop asks the backend for
 * the player's current group and, after a delay, broadcasts the result on RxBus and pins that
 * group's conversation. The context, signature, user id and current group id are shared state that
 * later calls read back through the base class getters.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.YTSRuntime;
import com.lordalia.stvgamesdk.plugin.bean.GameGroup;
import com.lordalia.stvgamesdk.plugin.bean.LoginResult;
import com.lordalia.stvgamesdk.plugin.bean.UCUserInfo;
import com.lordalia.stvgamesdk.plugin.bean.UserSig;
import com.lordalia.ysdk.constant.ApiConstant;
import com.lordalia.stvgamesdk.plugin.event.RxBus;
import com.lordalia.stvgamesdk.plugin.framework.arch.ArchTaskExecutor;
import com.lordalia.stvgamesdk.plugin.im.tencent.chat.TUIChatService;
import com.lordalia.stvgamesdk.plugin.im.tencent.chat.classicui.ClassicUIService;
import com.lordalia.stvgamesdk.plugin.im.tencent.chat.presenter.GroupChatPresenter;
import com.lordalia.stvgamesdk.plugin.im.tencent.chat.util.ChatMessageBuilder;
import com.lordalia.stvgamesdk.plugin.im.tencent.contact.TUIContactService;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.TUIConversationService;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.TUIConfig;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.TUILogin;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.interfaces.TUICallback;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.interfaces.TUILoginConfig;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.util.ErrorMessageConverter;
import com.lordalia.stvgamesdk.plugin.im.tencent.group.util.TUIGroupUtils;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.net.JsonCallback;
import com.lordalia.stvgamesdk.plugin.utils.DatConfigManager;
import com.lordalia.stvgamesdk.plugin.utils.FileUtil;
import com.lordalia.ysdk.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.ToastUtil;
import com.lordalia.stvgamesdk.plugin.utils.ZipUtils;
import com.lordalia.stvgamesdk.plugin.windows.UserCenterDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class XYTIMManagerImpl extends XYTIMManager {
    private static final String TAG = "TIMManager";

    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static XYTIMManagerImpl instance = new XYTIMManagerImpl();

    private XYTIMManagerImpl() {
    }

    /**
     * Set by init; releaseEmoji, loginBySig, toasts and setSelfInfo all use it, so init must run
     * before any of them.
     */
    private Context mContext;

    public static XYTIMManagerImpl getInstance() {
        return instance;
    }

    @Override
    public void init(Context context) {
        // Listeners are registered and the app id stored before initSDK, because initSDK reads it
        // back through getSdkAppId and events raised during init must find the listeners in place.
        this.mContext = context;
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        // Routes the SDK's own log output through LOG at info level regardless of the level it
        // reports.
        config.setLogLevel(3);
        config.setLogListener(new V2TIMLogListener() {
            @Override
            public void onLog(int logLevel, String logContent) {
                LOG.i(TAG,logContent);
            }
        });
        V2TIMManager.getInstance().addIMSDKListener(v2TIMSDKListener);
        addMsgListener();
        setSdkAppId(1600014314);
        V2TIMManager.getInstance().initSDK(mContext, getSdkAppId(), config);
    }

    /**
     * Unzips the emoji archive into the app files directory only when no emoji directory exists
     * yet, so an existing directory is kept as is; an IOException is printed and the method
     * returns normally.
     */
    private void releaseEmoji() {
        String path = mContext.getFilesDir().getAbsolutePath();
        FileUtil.copyFilesFromRaw(mContext, R.raw.emoji, "emoji.zip", path);
        try {
            File zip = new File(path + File.separator + "emoji.zip");
            File emoji = new File(path + File.separator + "emoji");
            if (!emoji.exists()) {
                ZipUtils.unzipFile(zip, new File(path));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts signature-fetch retries across calls to login; reset on success and when the limit is
     * hit.
     */
    private int retry = 0;

    //登录腾讯云
    @Override
    public void login() {
        // Reads the current account without a null check, so a logged-in account is required
        // before calling.
        setUserId(YTSRuntime.getInstance().getCurrentLoginAccount().getXyAccount());
        Api.getUserSig(new JsonCallback<UserSig>() {
            @Override
            public void onError(Exception err) {
                LOG.i(TAG, "getUserSig error:" + err.getMessage());
                // Trace: failures at retry 0, 1 and 2 each schedule another attempt and raise the
                // count to 1, 2, 3; a failure at 3 resets it and stops, so at most four requests
                // are made, 2000 ms apart.
                if (retry > 2) {
                    retry = 0;
                    return;
                }
                ArchTaskExecutor.getInstance().postToMainThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        // The count rises only when the delayed retry actually runs on the main
                        // thread, not when it is scheduled.
                        retry++;
                        login();
                    }
                }, 2000);
            }

            @Override
            public void onResponse(UserSig response) {
                LOG.i(TAG, "getUserSig success:" + response);
                retry = 0;
                setUserSig(response.getUserSig());
                loginBySig();
            }
        });
    }

    /**
     * Starts the login and, without waiting for its callback, runs initService, so services start
     * and emojis are released even when login later fails.
     */
    private void loginBySig() {

        TUILogin.login(mContext, getSdkAppId(), getUserId(), getUserSig()
                , getLoginConfig(), new TUICallback() {
                    @Override
                    public void onError(int code, String desc) {
                        LOG.i(TAG, "login failure, code:" + code + ", desc:" + desc);
                        ToastUtil.show(mContext, "" + desc);
                    }

                    @Override
                    public void onSuccess() {
                        LOG.i(TAG, "login success");
                        // Passing null pushes only nickname and avatar, leaving any custom profile
                        // fields of the shared profile object untouched.
                        setSelfInfo(null);
                        if (DatConfigManager.getInstance().isImType()) {
                            UserCenterDialog.getUserCenterDialog().showImFragment();
                        }
                    }
                });
        initService();
    }

    //设置群置顶
    @Override
    public void setGroupMemberTop(Bundle bundle) {
        // Returns silently with no request and no RxBus event when there is no account or bundle.
        LoginResult loginResult = YTSRuntime.getInstance().getCurrentLoginAccount();
        if (loginResult == null || bundle == null)
            return;
        Map<String, String> params = new HashMap<>();
        params.put("appId", String.valueOf(Launcher.mAppId));
        params.put("xyAccount", loginResult.getXyAccount());
        params.put("channel", Launcher.mChannel);
        String serverInfo = bundle.getString(SERVER_INFO);
        if (!TextUtils.isEmpty(serverInfo)) {
            try {
                // Keeps digits only: "S12-3" becomes "123", and "abc" becomes an empty string that
                // is still sent as regionServer.
                serverInfo = serverInfo.replaceAll("[^0-9]", "");
                params.put("regionServer", serverInfo);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        Api.post(params, ApiConstant.GET_GROUP_MEMBER, new JsonCallback<GameGroup>() {
            @Override
            public void onError(Exception err) {
                // A failed request still goes through setGameGroup with a fresh GameGroup, so
                // subscribers get an event; a null success response only shows a toast and posts
                // nothing.
                setGameGroup(new GameGroup());
            }

            @Override
            public void onResponse(GameGroup response) {
                LOG.i(TAG, "response success:" + response);
                if (response != null) {
                    setGameGroup(response);
                } else {
                    ToastUtil.show(mContext, "GroupId is null！");
                }
            }
        });
    }

    /**
     * Stores the group id, using "-1" to mean no group, then after 1500 ms posts the response on
     * RxBus and pins the group's conversation.
     */
    private void setGameGroup(GameGroup response) {
        String currentGroupId = response.getCurrentGroupId();
        // 没有群组时以-1标记
        if (TextUtils.isEmpty(currentGroupId)) {
            currentGroupId = "-1";
            // Sets the manager's click-back flag whenever no group id came back.
            XYTIMManager.getInstance().setClickBack(true);
        }

        setCurrentTopGroupId(currentGroupId);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one; the delayed task reads the group id again when it fires, so a later call within
        // 1.5 s changes what gets pinned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(response);
                if (!getCurrentTopGroupId().equals("-1")) {
                    setTopConversation(getCurrentTopGroupId(), true);
                }
            }
        }, 1500);
    }

    /**
     * Starts the app, contact, conversation, chat and classic UI services in that order, then
     * unpacks emojis; called on every loginBySig.
     */
    private void initService() {
        TIMAppService.getInstance().init(mContext);
        TUIContactService.getInstance().init();
        TUIConversationService.getInstance().init();
        TUIChatService.getInstance().init(mContext);
        ClassicUIService.getInstance().init(mContext);
        releaseEmoji();
    }

    /**
     * Returns a new default config on each call, so no login options are shared between logins.
     */
    public static TUILoginConfig getLoginConfig() {
        return new TUILoginConfig();
    }

    @Override
    public void setSelfInfo(Bundle bundle) {
        // Reuses the profile held in TUIConfig when present and changes it in place; only when it
        // is null is a new one built.
        V2TIMUserFullInfo savedConfig = TUIConfig.fullInfo;
        if (savedConfig == null) {
            savedConfig = new V2TIMUserFullInfo();
        }


        UCUserInfo ucUserInfo = UCUserInfo.getUcUserInfo(mContext);
        // Without stored user-center info nothing is sent to the SDK at all.
        if (ucUserInfo != null) {
            savedConfig.setNickname(ucUserInfo.getNickName());
            savedConfig.setFaceUrl(ucUserInfo.getHeadPortrait());
            // With a bundle the custom-info map is replaced as a whole; when the server info is
            // empty an empty map is set, clearing earlier custom fields.
            if (bundle != null) {
                HashMap<String, byte[]> map =  new HashMap<>();
                String serverInfo = bundle.getString(SERVER_INFO);
                if (!TextUtils.isEmpty(serverInfo))
                    map.put("server", serverInfo.getBytes());
                savedConfig.setCustomInfo(map);
            }
            V2TIMManager.getInstance().setSelfInfo(savedConfig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LOG.i(TAG, "修改个人信息成功");
                }

                @Override
                public void onError(int code, String desc) {
                    LOG.i(TAG, "修改个人信息失败, code:" + code + ", desc:" + desc);
                }
            });
        }
    }

    //发送文本消息
    @Override
    public void sendC2CTextMessage(String userId, String content) {
        // Fire and forget: the result is only logged and nothing is reported to the caller.
        V2TIMManager.getInstance().sendC2CTextMessage(userId, content, new V2TIMValueCallback<V2TIMMessage>() { // 消息发送结果回调
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LOG.i(TAG, "发送单聊文本消息成功");
            }

            @Override
            public void onError(int code, String desc) {
                LOG.i(TAG, "TAG,发送单聊文本消息失败");
            }
        });
    }

    //发送群聊消息
    @Override
    public String sendGroupTextMessage(String content, String groupId) {
        // A registered presenter takes the send so it goes through the chat presenter; otherwise
        // the SDK sends directly with priority value 2 and only logs the result.
        if (groupChatPresenter != null) {
            groupChatPresenter.sendMessage(ChatMessageBuilder.buildTextMessage(content), groupId, true);
        } else
            V2TIMManager.getInstance().sendGroupTextMessage(content, groupId, 2, new V2TIMValueCallback<V2TIMMessage>() {
                @Override
                public void onSuccess(V2TIMMessage v2TIMMessage) {
                    LOG.i(TAG, "发送群聊文本消息成功");
                }

                @Override
                public void onError(int code, String desc) {
                    LOG.i(TAG, "发送群聊文本消息失败");
                }
            });
        // Returns an empty string on both paths; no message id is passed back.
        return "";
    }

    @Override
    public void logout() {
        // Only logs the outcome; stored user id, signature and group id are kept.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LOG.i(TAG, "logout success");
            }

            @Override
            public void onError(int code, String desc) {
                LOG.i(TAG, "logout failure, code:" + code + ", desc:" + desc);
            }
        });
    }

    @Override
    public void unInit() {
        // Removes the SDK listener that init added before the SDK is torn down.
        V2TIMManager.getInstance().removeIMSDKListener(v2TIMSDKListener);
        V2TIMManager.getInstance().unInitSDK();
    }

    @Override
    public String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /**
     * Pins or unpins the conversation of group id; an id that maps to an empty conversation id is
     * ignored without calling the SDK.
     */
    public void setTopConversation(final String id, final boolean isTop) {
        String conversationId = TUIGroupUtils.getConversationIdByUserId(id, true);
        Log.i(TAG, "setConversationTop id:" + id + "|isTop:" + isTop + " conversationId：" + conversationId);
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        V2TIMManager.getConversationManager().pinConversation(conversationId, isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "setConversationTop success:");
            }

            @Override
            public void onError(int code, String desc) {
                // The error code is converted to readable text only for the log.
                Log.e(TAG, "setConversationTop code:" + code + "|desc:" + ErrorMessageConverter.convertIMError(code, desc));
            }
        });
    }

    /**
     * When set, group text messages go through this presenter instead of the plain SDK send; null
     * restores the direct path.
     */
    private GroupChatPresenter groupChatPresenter;

    @Override
    public void setGroupChatPresenter(GroupChatPresenter groupChatPresenter) {
        this.groupChatPresenter = groupChatPresenter;
    }

    /**
     * Logs incoming text messages; custom messages are only forwarded to the base listener.
     */
    private V2TIMSimpleMsgListener timSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            super.onRecvC2CTextMessage(msgID, sender, text);
            LOG.i(TAG, "onRecvC2CTextMessage:" + text);
        }

        @Override
        public void onRecvC2CCustomMessage(String msgID, V2TIMUserInfo sender, byte[] customData) {
            super.onRecvC2CCustomMessage(msgID, sender, customData);
        }

        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            LOG.i(TAG, "onRecvC2CTextMessage->groupID:" + groupID + " text:" + text);
        }

        @Override
        public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
        }
    };

    private void addMsgListener() {
        V2TIMManager.getInstance().addSimpleMsgListener(timSimpleMsgListener);
    }

    /**
     * Registered in init and removed in unInit; each callback only logs, so a kick-off or an
     * expired signature does not start a new login.
     */
    V2TIMSDKListener v2TIMSDKListener = new V2TIMSDKListener() {
        @Override
        public void onConnecting() {
            super.onConnecting();
            LOG.i(TAG, "onConnecting");
        }

        @Override
        public void onConnectSuccess() {
            super.onConnectSuccess();
            LOG.i(TAG, "onConnectSuccess");
        }

        @Override
        public void onConnectFailed(int code, String error) {
            super.onConnectFailed(code, error);
            LOG.i(TAG, "onConnectFailed->code:" + code + " error:" + error);
        }

        @Override
        public void onKickedOffline() {
            super.onKickedOffline();
            LOG.i(TAG, "onKickedOffline");
        }

        @Override
        public void onUserSigExpired() {
            super.onUserSigExpired();
            LOG.i(TAG, "onUserSigExpired");
        }

        @Override
        public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
            super.onSelfInfoUpdated(info);
            LOG.i(TAG, "onSelfInfoUpdated");
        }
    };


}
