/*
 * Manual UI checks for the SDK: each method opens one window or dialog, or feeds a fixed sample
 * JSON payload into a handler, so its behaviour can be seen on screen. The constructor passes
 * context, url and method to BaseUnitTest, and execute hands this object to the inherited
 * invokeMethod. No method here calls another. Two windows are cached in fields and reused, while
 * the rest are built fresh on each call.
 */
package com.lordalia.stvgamesdk.plugin.debug.ut;

import android.content.Context;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.bean.InitInfo;
import com.lordalia.stvgamesdk.plugin.bean.Questionnaire;
import com.lordalia.stvgamesdk.plugin.business.OnSceneChangeEvent;
import com.lordalia.stvgamesdk.plugin.cloud.dialog.QRPayTipDialog;
import com.lordalia.stvgamesdk.plugin.cloud.dialog.YunTianPlayerWindow;
import com.lordalia.stvgamesdk.plugin.module.addication.AddictionDialog;
import com.lordalia.stvgamesdk.plugin.module.login.XiaoMiBindDialog;
import com.lordalia.stvgamesdk.plugin.module.sidemenu.UserCenterGuideWindow;
import com.lordalia.stvgamesdk.plugin.net.Api;
import com.lordalia.stvgamesdk.plugin.net.JsonCallback;
import com.lordalia.stvgamesdk.plugin.utils.DatConfigManager;
import com.lordalia.stvgamesdk.plugin.utils.ResUpgradeManager;
import com.lordalia.stvgamesdk.plugin.utils.ToastUtil;
import com.lordalia.stvgamesdk.plugin.windows.CertificationDialog;
import com.lordalia.stvgamesdk.plugin.windows.DebugDialog;
import com.lordalia.stvgamesdk.plugin.windows.FloatRecordNumWiew;
import com.lordalia.stvgamesdk.plugin.windows.FloatTipsWiew;
import com.lordalia.stvgamesdk.plugin.windows.LogWindow;
import com.lordalia.stvgamesdk.plugin.windows.PayToastDialog;
import com.lordalia.stvgamesdk.plugin.windows.PlayerDialog;
import com.lordalia.stvgamesdk.plugin.windows.QuestionnaireWindow;
import com.lordalia.stvgamesdk.plugin.windows.ResUpgradeWindow;
import com.lordalia.stvgamesdk.plugin.windows.SyncCloudGame;
import com.lordalia.stvgamesdk.plugin.windows.UserChildDialog;
import com.lordalia.stvgamesdk.plugin.windows.WebSocketWindow;

/**
 * @des UnitTestWithUI
 **/
public class UnitTestWithUI extends BaseUnitTest {
    private static final String TAG = "UnitTestWithUI";

    /**
     * Created on the first debugger call and reused afterwards, so repeated calls show the same
     * dialog instance.
     */
    private DebugDialog mDebugDialog;
    /**
     * Created lazily by syncCloudGameShow and kept, so whether it is already showing can be
     * checked before it is shown again.
     */
    private SyncCloudGame syncCloudGame;
    /**
     * Overwritten on every showYunTian call; the previous window is not closed here.
     */
    YunTianPlayerWindow yunTianPlayerWindow;

    public UnitTestWithUI(Context context, String url, String method) {
        super(context, url, method);
    }

    @Override
    public void execute() {
        invokeMethod(this);
    }

    public void showQuestion() {
        // The question info is requested with the current user token, and the callback chooses
        // between a toast and the questionnaire window. onError does nothing, so a failed request
        // shows nothing.
        Api.getQuestionInfo(InitInfo.getUserTk(context), new JsonCallback<Questionnaire>() {
            @Override
            public void onResponse(Questionnaire questionnaire) {
                // The literal goes first so a null flag falls to the window branch instead of
                // throwing; a flag of "1" shows only the server message.
                if ("1".equals(questionnaire.getFlag())) {
                    ToastUtil.getInstance(context).makeText(questionnaire.getMessage());
                } else {
                    QuestionnaireWindow window = new QuestionnaireWindow(context, questionnaire);
                    // The Y coin count from the same response is handed to the window before show.
                    window.setYCoin(questionnaire.getYCount());
                    window.show();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    public void showPlayerDialog() {
        new PlayerDialog(context).show();
    }

    private void startScanner() {
        Launcher.getInstance().startScanner("");
    }

    private void debugger() {
        if (mDebugDialog == null) {
            mDebugDialog = new DebugDialog(context);
        }
        mDebugDialog.show();
    }

    private void showWebsocket() {
        new WebSocketWindow(context).show();
    }

    private void showLogWindow() {
        LogWindow.show(context, null);
    }

    private void certification() {
        // Both callbacks are empty, so neither choice triggers anything in this class.
        new CertificationDialog(context, new CertificationDialog.CertificationDialogCallback() {
            @Override
            public void ok() {

            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    private void syncCloudGameShow() {
        if (syncCloudGame == null) {
            syncCloudGame = new SyncCloudGame(context);
        }
        // Shown only when neither the window nor one of its dialogs is already open, so repeated
        // calls do not stack it.
        if (!syncCloudGame.isShowing() && !syncCloudGame.hasOneOrMoreDialog()) {
            syncCloudGame.show();
        }
    }

    private void QRPayTipDialog() {
        new QRPayTipDialog(context).show();
    }

    private void showSubPackUI() {
        // The manager is initialised with the launcher activity before the window is built, and
        // its work model is switched to 4 before the window is shown.
        ResUpgradeManager.getInstance().init(Launcher.activity);
        ResUpgradeWindow window = new ResUpgradeWindow(context);
        ResUpgradeManager.getInstance().onWorkModelChanged(4);
        window.show();
    }

    private void showUserCenterGuide() {
        new UserCenterGuideWindow(context).show();
    }


    private void showYunTian() {
        yunTianPlayerWindow = new YunTianPlayerWindow(context);
        yunTianPlayerWindow.show();
        // Play starts after show, using the package name held by DatConfigManager.
        yunTianPlayerWindow.playGame(DatConfigManager.getInstance().getPkgName());
    }

    private void xiaomiBind() {
        new XiaoMiBindDialog(context).show();
    }

    private void showSceneBackEvent() {
        // Fixed payload turning showBackClick on at 540,540; hideSceneBackEvent sends the same
        // shape with 0 at 100,100.
        FloatTipsWiew.executeBackClick("{\"showType\":\"tipsBackBg\",\"showBackClick\":1,\"showPosX\":540,\"showPosY\":540,\"isClick\":1}", "showBackClick");
    }


    private void hideSceneBackEvent() {
        FloatTipsWiew.executeBackClick("{\"showType\":\"tipsBackBg\",\"showBackClick\":0,\"showPosX\":100,\"showPosY\":100,\"isClick\":1}", "showBackClick");
    }


    private void showRecordEvent() {
        // Sample payload with showRecordNumber 1; hideRecordEvent differs only in that flag being
        // 0, keeping position, colour and size.
        FloatRecordNumWiew.tipsAnalysis("{\"showRecordNumber\":1,\"showPosX\":540,\"showPosY\":540,\"textColor\":\"#000000\",\"textSize\":38}");
    }


    private void hideRecordEvent() {
        FloatRecordNumWiew.tipsAnalysis("{\"showRecordNumber\":0,\"showPosX\":540,\"showPosY\":540,\"textColor\":\"#000000\",\"textSize\":38}");
    }

    public void addiction() {
        AddictionDialog dialog = new AddictionDialog(context);
        dialog.setTips("根据您的账号信息，您已被识别为未成年人，根据健康系统规则，21：00对未成年玩家进行强制下线处理。请合理安排游戏时间，劳逸结合。倒计时结束后将强制退出游戏");
        // Made non-cancelable so the notice about forced logout of minors cannot be dismissed with
        // back.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void timTest() {
        // Sample IM payload with timAction "server" carrying a server id and name; timTestGroup
        // sends a "message" action with msgType 0.
        OnSceneChangeEvent.valueOfImMsg("{\"timAction\":\"server\",\"data\":{\"serverId\":\"123123\",\"serverName\":\"国服主宰大师   第10区\"}}");
    }

    public void timTestGroup() {
        OnSceneChangeEvent.valueOfImMsg("{\"timAction\":\"message\",\"data\":{\"msgType\":0,\"roleName\":\"aaa\",\"msgText\":\"bbbb\"}}");
    }

    public void childTips() {
        new UserChildDialog(context).show();
    }

    private void payToastDialog() {
        new PayToastDialog(context).show();
    }
}
