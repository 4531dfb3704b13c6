/*
 * Abstract splash screen that decides whether the game starts natively or through the cloud
 * MainActivity. onCreate configures the shared OkHttp client and writes privacy flags, then waits
 * for the privacy dialog when one is needed. After that it initialises the SDK, measures storage,
 * loads the splash image and begins launching. For the sub_pack_stream cloud type, a 4-second
 * countdown and a server request for the start type run side by side, and both can reach toMain.
 * toMain launches once, saves runType and finishes; subclasses supply the native entry through
 * toMainActivity.
 */
package com.lordalia.ysdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lordalia.ysdk.business.SdkHelper;
import com.lordalia.ysdk.business.SplashLoader;
import com.lordalia.ysdk.constant.ApiConstant;
import com.lordalia.ysdk.core.ApiContext;
import com.lordalia.ysdk.model.Start;
import com.lordalia.ysdk.model.StartResp;
import com.lordalia.ysdk.utils.ChannelUtils;
import com.lordalia.ysdk.utils.CloudUtil;
import com.lordalia.ysdk.utils.DeviceInfoManager;
import com.lordalia.ysdk.utils.DeviceState;
import com.lordalia.ysdk.utils.Global;
import com.lordalia.ysdk.utils.GsonUtil;
import com.lordalia.ysdk.utils.LOG;
import com.lordalia.ysdk.utils.PreferenceUitl;
import com.lordalia.ysdk.utils.ResourceUtil;
import com.lordalia.ysdk.window.YTSTipsDialog;
import com.lordalia.ysdk.window.privacy.UserInformationDialog;
import com.xy51.box.plugin.activity.PluginActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class SplashScreen2Activity extends PluginActivity {
    /**
     * Splash display time in milliseconds before the countdown completes.
     */
    private static final int DURATION = 4000;
    /**
     * Set by the first toMain call, so later calls from the countdown or the server response do
     * not launch a second time.
     */
    private boolean hasIntent;
    /**
     * 跟渠道有关的值
     */
    private String mChannel;
    private String mAppId;
    /**
     * Set when the countdown ends. The server response checks it to learn whether it arrived last.
     */
    private boolean isCountDownFinish;
    /**
     * Free and total internal storage in MB, filled by initSpace before the server request sends
     * them.
     */
    private long availableSpace;
    private long totalSpace;
    /**
     * Launch choice from the server response. With isForced 1, a startType of 1 opens the cloud
     * MainActivity and any other value the native path.
     */
    private int startType;
    /**
     * Parsed response data, null until a response with data arrives. In fusion mode the countdown
     * will not leave on its own while this is null.
     */
    private Start start;
    private int isForced;
    private ImageView iv_splash_view;

    /**
     * Channels for which setReadForYouzu marks the privacy text as read.
     */
    private String[] isReadChannel = new String[]{"migu_xiaoy"};
    private String readSpFileName = "SP";
    String readName = "piver_cbox";
    boolean readValue = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceUtil.getLayoutId(this, "activity_splash_screen"));
        mAppId = String.valueOf(ApiConstant.getAppid(this));
        mChannel = ChannelUtils.getXiaoYSDKChannel(this);
        // The client must be installed before getPowerByServer sends its request through
        // OkHttpUtils.
        initOkhttp3();
        // These three privacy flags are written on every start, before the privacy dialog can
        // appear.
        setRead();
        setReadForYouzu();
        setReadForHHW();
        initSplashImageView();
    }


    //=============================================================================== splash

    /**
     * 设置splash 图片
     */
    private void initSplashImageView() {
        showXiaoyPricacy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SdkHelper.init(getApplication());
                // Storage must be measured here, before toLoadingGame may send availableSpace and
                // totalSpace to the server.
                initDeviceInfo();
                iv_splash_view = findViewById(ResourceUtil.getId(SplashScreen2Activity.this, "iv_splash_view"));
                SplashLoader loader = SplashLoader.getInstance(SplashScreen2Activity.this, getSpViewExtPath(SplashScreen2Activity.this));
                loader.setImage(iv_splash_view, mAppId, mChannel);
                if (!CloudUtil.isCloud()) {
                    // Cloud builds leave the splash image hidden, and toLoadingGame sends them
                    // straight to toMain.
                    iv_splash_view.setVisibility(View.VISIBLE);
                }
                toLoadingGame();
            }
        });

    }

    private void toLoadingGame() {
        if (CloudUtil.isCloud()) {
            toMain();
        } else {
            // The countdown is posted on the image view, so it runs on the main thread after
            // DURATION.
            iv_splash_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isCountDownFinish = true;
                    // In fusion mode the countdown leaves only if a parsed start is already
                    // present, because launchByStartType relies on the startType and isForced it
                    // sets.
                    if (isFusion()) {
                        if (start != null) {
                            toMain();
                        }
                    } else {
                        toMain();
                    }
                }
            }, DURATION);
        }
        // Any exception while preparing or sending the request is ignored.
        try {
            //向服务器获取启动类型
            if (isFusion()) {
                getPowerByServer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called after every response, parsed or not. It launches only when the countdown has already
     * finished; otherwise the decision stays with the countdown.
     */
    private void onServerResponse() {
        if (isCountDownFinish) {
            toMain();
        }
    }

    private boolean isFusion() {
        return "sub_pack_stream".equalsIgnoreCase(CloudUtil.getCloudType());
    }

    /**
     * 是否使用内部存储
     */
    public boolean useInteriorStorage() {
        // Internal storage is used when external storage is not mounted, and always for the
        // tianhua channel.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || mChannel.equals("tianhua");
    }

    /**
     * splash 图片存储路径
     */
    public String getSpViewExtPath(Context context) {
        String defStoragePath;
        if (useInteriorStorage()) {
            defStoragePath = context.getFilesDir().getAbsolutePath();
        } else {
            defStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        // Channel and app id are joined with no separator, so channel abc and app id 123 give
        // <base>/abc123.
        return defStoragePath + File.separator + mChannel + mAppId;
    }

    private void toMain() {
        // The countdown and the server response can both reach here, but only the first call
        // launches and finishes.
        if (!hasIntent) {
            hasIntent = true;
            //进入不同的模式
            launchByStartType();
            finish();
        }
    }

    /**
     * 是否不再提示，默认false
     */
    public boolean isNoRemind() {
        return PreferenceUitl.getInstance(this).getBoolean("game_launch_fail_no_remind", false);
    }

    /**
     * 获取保存在手机上的启动类型
     */
    public String getLocalStartType() {
        return PreferenceUitl.getInstance(this).getString("local_start_type", "");
    }


    /**
     * 进入不同的模式
     */
    private void launchByStartType() {
        // Non-fusion builds always take the native path. For fusion builds, isForced 1 obeys
        // startType (1 is cloud, anything else native); otherwise the cached low-power flag
        // chooses cloud when true. Every path saves runType as cloud or nativeApp.
        if (!"sub_pack_stream".equalsIgnoreCase(CloudUtil.getCloudType())) {
            //包本地
            PreferenceUitl.getInstance(this).saveString("runType", "nativeApp");
            toMainActivity();
        } else if (isForced == 1) {
            // 强制选择后直接进入用户的选择
            if (startType == 1) {
                Intent intent = new Intent();
                intent.putExtra("showSplash", false);
                intent.setClassName(this, "com.lordalia.MainActivity");
                startActivity(intent);
                PreferenceUitl.getInstance(this).saveString("runType", "cloud");
            } else {
                // 走本地路线
                PreferenceUitl.getInstance(this).saveString("runType", "nativeApp");
                toMainActivity();
            }
        } else { //根据低端机配置进入相关模式
            if ("sub_pack_stream".equalsIgnoreCase(CloudUtil.getCloudType()) && isLowPower()) {
                Intent intent = new Intent();
                intent.putExtra("showSplash", false);
                intent.setClassName(this, "com.lordalia.MainActivity");
                startActivity(intent);
                PreferenceUitl.getInstance(this).saveString("runType", "cloud");
            } else {
                //走本地逻辑
                PreferenceUitl.getInstance(this).saveString("runType", "nativeApp");
                toMainActivity();
            }
        }
    }

    private boolean isLowPower() {
        // Copies isLowPowerCache into isLowPower and reads it back, so the result is the cached
        // value, or false when none was ever stored.
        boolean isLowPowerCache = PreferenceUitl.getInstance(this).getBoolean("isLowPowerCache", false);
        PreferenceUitl.getInstance(this).saveBoolean("isLowPower", isLowPowerCache);
        boolean isLowPower = PreferenceUitl.getInstance(this).getBoolean("isLowPower", false);
        LOG.i("wj", "isLowPower:" + isLowPower);
        return isLowPower;
    }

    /**
     * 从服务器获取启动类型
     */
    private void getPowerByServer() {
        // Defaults to 0 when never saved and is sent as is.
        int isDownload = PreferenceUitl.getInstance(this).getInt("isDownload", 0);
        final long startTime = System.currentTimeMillis();
        // Memory values go from bytes to MB by two integer divisions, so 4294967296 bytes becomes
        // 4096. Disk values are already in MB from initSpace. fps and breakDownRate are empty
        // strings when not stored.
        Map<String, String> params = new HashMap<String, String>();
        //游戏ID
        params.put("gameId", String.valueOf(ApiConstant.getAppid(this)));
        //渠道号
        params.put("channelId", ChannelUtils.getXiaoYSDKChannel(this));
        //UUID
        params.put("machineUuid", Global.getUUID(this));
        //可用内存
        params.put("availableMemory", String.valueOf(DeviceInfoManager.getFreeMemoryLong(this) / 1024 / 1024));
        //总内存
        params.put("memory", String.valueOf(DeviceInfoManager.getTotalMemoryByConfig() / 1024 / 1024));
        //内部存储可用空间
        params.put("availableDiskSpace", String.valueOf(availableSpace));
        //内部存储总空间
        params.put("diskSpace", String.valueOf(totalSpace));
        //硬件型号
        params.put("machineTypeName", DeviceInfoManager.getPhoneModel());
        //CPU型号
        params.put("cpuType", DeviceInfoManager.getCpuString());
        //GPU型号
        params.put("gpuType", DeviceInfoManager.getMaxOpenGlVersion(this));
        //安卓系统主版本号
        params.put("androidVersion", String.valueOf(getAndroidVersion()));
        //安卓系统版本号
        params.put("androidRelease", DeviceInfoManager.getPhoneRelease());
        //SDK版本
        params.put("sdkVersion", DeviceInfoManager.getPhoneSDK());
        //游戏的帧速率
        params.put("fps", getFps());
        //游戏包类型
        params.put("packType", CloudUtil.getCloudType());
        //游戏崩溃率
        params.put("breakDownRate", getBreakDownRatet());
        //下载状态
        params.put("isDownload", String.valueOf(isDownload));
        //apk版本号
        params.put("packageVersion", String.valueOf(DeviceState.getVersionCode(this)));

        // Measures only how long the parameters took to prepare, for the log below.
        long end = System.currentTimeMillis() - startTime;

        LOG.i("startInfo", "准备参数时长：" + end + " " + params.toString());

        // Failures go to onErrorRetry, which lets the user resend this request or quit. Responses
        // are parsed and then passed to onServerResponse.
        OkHttpUtils.post().url(ApiConstant.GET_START_TYPE)
                .headers(ApiContext.getHeaders(this))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LOG.i("wj", "GET_START_TYPE error:" + e.getMessage());
                        onErrorRetry();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LOG.i("wj", "getPowerByServer:" + response);
                        long end = System.currentTimeMillis() - startTime;
                        LOG.i("wj", "返回结果时长：" + end);
                        try {

                            // A parse failure or missing data leaves start null, but
                            // onServerResponse still runs below.
                            StartResp startResp = GsonUtil.json2Bean(response, StartResp.class);
                            start = startResp.getData();
                            //获取StartSessionId
                            if (start != null) {
                                String sessionId = start.getStartSessionId();
                                PreferenceUitl.getInstance(getApplication()).saveString("startSessionId", sessionId);
                                startType = start.getStartType();
                                isForced = start.getForced();
                                // The previous start type must be read before the new one is saved
                                // over it, or the change check below would always see equal
                                // values.
                                int lastHostStartType = PreferenceUitl.getInstance(getApplication()).getInt("host_start_type", 0);
                                PreferenceUitl.getInstance(getApplication()).saveInt("host_start_type", startType);//保存在手机上的当前启动类型
                                PreferenceUitl.getInstance(getApplication()).saveInt("host_is_forced", isForced);//保存在手机上的是否强制启动类型
                                // Example: stored type 0, server type 1, no local_start_type and
                                // no no-remind flag counts as a change. isForced becomes 1, so
                                // launchByStartType follows startType 1 into the cloud
                                // MainActivity.
                                if (TextUtils.isEmpty(getLocalStartType()) && !isNoRemind() && lastHostStartType != startType) { //本地无启动类型、未设置不再提示且启动类型有变化
                                    isForced = 1;
                                    PreferenceUitl.getInstance(getApplication()).saveBoolean("host_start_type_change", true);//标记启动类型已变化
                                } else {
                                    PreferenceUitl.getInstance(getApplication()).saveBoolean("host_start_type_change", false);//标记启动类型未变化
                                }
                            }
                        } catch (Exception e) {
                            LOG.i("wj", "onResponse e: StartResp 转换不了");
                        }
                        onServerResponse();
                    }
                });
    }

    /**
     * 转化安卓系统版本号
     */
    private int getAndroidVersion() {
        // Only the major number is kept: 4.0.2 gives 4, 11 gives 11, and text that fails to parse
        // leaves 0.
        int version = 0;
        try {
            String versionStr = DeviceInfoManager.getPhoneRelease(); //4.0.2
            int index = versionStr.indexOf(".");
            if (index != -1) {
                version = Integer.valueOf(versionStr.substring(0, index));
            } else {
                version = Integer.valueOf(versionStr);
            }
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * 游戏的帧率
     */
    private String getFps() {
        return PreferenceUitl.getInstance(this).getString("gameFps", "");
    }


    /**
     * 游戏崩溃率
     */
    private String getBreakDownRatet() {
        return PreferenceUitl.getInstance(this).getString("breakDownRatet", "");
    }


    /**
     * 获取存储空间信息
     */
    private void initDeviceInfo() {
        // A failure while reading storage leaves both sizes at 0, and those zeros are sent to the
        // server.
        try {
            initSpace();
        } catch (Exception e) {
        }
    }

    /**
     * 获取内部存储空间大小(MB)
     */
    private void initSpace() {
        String path = Environment.getDataDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long totalBlocks = stat.getBlockCount();
        // Block count times block size gives bytes, then MB by integer division. 1000000 blocks of
        // 4096 bytes is 4096000000 bytes, or 3906 MB.
        long available = availableBlocks * blockSize;
        availableSpace = available / 1024 / 1024;
        long total = totalBlocks * blockSize;
        totalSpace = total / 1024 / 1024;
    }


    /**
     * Subclasses start their native game screen here. launchByStartType calls it on every
     * non-cloud path.
     */
    public abstract void toMainActivity();

    /**
     * Back is ignored, so the splash cannot be left before a launch decision.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }


    private void initOkhttp3() {
        try {
            // Timeouts are 15 s to connect, 30 s to read and 10 s to write. The client is
            // installed globally in OkHttpUtils.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(30 * 1000L, TimeUnit.MILLISECONDS)
                    .writeTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                    .build();
            OkHttpUtils.initClient(okHttpClient);
        } catch (Exception e) {

        }
    }

    private void onErrorRetry() {
        final YTSTipsDialog ytsTipsDialog = new YTSTipsDialog(this);
        ytsTipsDialog.setTitle("游戏启动失败，请点击重试或退出");//设置content
        ytsTipsDialog.setLeftBtn("点击重试", new View.OnClickListener() { //左边按钮
            @Override
            public void onClick(View v) {
                // Retry rebuilds the parameters and resends the full start-type request.
                getPowerByServer();
                ytsTipsDialog.dismiss();
            }
        });
        ytsTipsDialog.setRightBtn("退出游戏", new View.OnClickListener() { //右边按钮
            @Override
            public void onClick(View v) {
                ytsTipsDialog.dismiss();
                // Exit finishes the activity and then ends the whole process with status 0.
                finish();
                System.exit(0);
            }
        });
        ytsTipsDialog.show();
    }

    private void showXiaoyPricacy(View.OnClickListener listener) {
        String pricacyUrl = ChannelUtils.getPrivacyWithAsset(this);
        // The dialog appears only when the channel has a privacy URL and the user has not agreed
        // before. Otherwise the continuation runs at once with a null view, which the caller's
        // listener does not use.
        if (!TextUtils.isEmpty(pricacyUrl) && !UserInformationDialog.informationAgree(this)) {
            UserInformationDialog userInformationDialog = new UserInformationDialog(this);
            userInformationDialog.setPositiveButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    userInformationDialog.dismiss();
                    // Agreement is saved before continuing, so the dialog is skipped on later
                    // starts.
                    UserInformationDialog.saveUserInformation(SplashScreen2Activity.this, true);
                    listener.onClick(v);
                }
            });
            userInformationDialog.show();
        } else {
            listener.onClick(null);
        }
    }

    /**
     * 设置读取过pravicy
     */
    private void setReadForYouzu() {
        // Only channels listed in isReadChannel get the isRead flag in yz_sdk_normal.
        if (Arrays.asList(isReadChannel).contains(mChannel)) {
            SharedPreferences preferences = getSharedPreferences("yz_sdk_normal",
                    MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("isRead", true);
            edit.commit();
        }
    }

    /**
     * 设置读取过pravicy
     */
    private void setReadForHHW() {
        // The privacyAgree flag in SuperSDK is written as true for every channel.
        SharedPreferences preferences = getSharedPreferences("SuperSDK",
                MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("privacyAgree", true);
        edit.commit();
    }

    /**
     * 设置读取过pravicy
     */
    private void setRead() {
        // Writes readName with readValue into the preferences file named by readSpFileName. commit
        // writes synchronously.
        SharedPreferences preferences = getSharedPreferences(readSpFileName,
                MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(readName, readValue);
        edit.commit();
    }

}
