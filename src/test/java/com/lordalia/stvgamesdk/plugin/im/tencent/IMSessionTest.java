/*
 * Exercises XYTIMManager's IM session through the same entry points the game uses. signIn passes a
 * LoginResult to Launcher.onLogin, send posts timAction payloads as engine messages, and
 * PlatformServer records the requests made, including user-sig requests. Results arrive on the
 * main looper, so waitFor steps its clock until a condition holds, and get runs a V2TIMManager
 * query and idles once to collect the value. Each test signs in under a new account name from the
 * static counter, so users, groups and messages from earlier tests in the shared singletons do not
 * mix in.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.lordalia.MainActivity;
import com.lordalia.server.PlatformServer;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.YTSRuntime;
import com.lordalia.stvgamesdk.plugin.bean.GameGroup;
import com.lordalia.stvgamesdk.plugin.bean.LoginResult;
import com.lordalia.stvgamesdk.plugin.business.OnSceneChangeEvent;
import com.lordalia.stvgamesdk.plugin.event.RxBus;
import com.lordalia.ysdk.utils.ChannelUtils;
import com.lordalia.ysdk.utils.PreferenceUitl;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class IMSessionTest {
    /**
     * Counts test instances across the run.
     */
    private static int count;
    private final V2TIMManager im = V2TIMManager.getInstance();
    private final XYTIMManager tim = XYTIMManager.getInstance();
    /**
     * JUnit builds a new instance for each test, so the tests sign in as player1, player2 and so
     * on.
     */
    private final String account = "player" + ++count;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        PlatformServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void loginSetsProfileOpensImScreenAndReleasesEmoji() throws Exception {
        // A stored user-centre profile that login copies into the IM profile as nickname and face
        // URL.
        PreferenceUitl.getInstance(activity).saveString("ucUserInfo", "{\"nickName\":\"Ann\",\"headPortrait\":\"http://h/a.png\"}");
        // imType true makes sign-in open the IM screen as a dialog; it is set back to false in
        // finally so other tests sign in without that dialog.
        ChannelUtils.getConfig().setProperty("imType", "true");
        try {
            signIn(account);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            ChannelUtils.getConfig().setProperty("imType", "false");
        }
        V2TIMUserFullInfo info = IMSessionTest.<List<V2TIMUserFullInfo>>get(cb -> im.getUsersInfo(Collections.singletonList(account), cb)).get(0);
        assertEquals("Ann", info.getNickName());
        assertEquals("http://h/a.png", info.getFaceUrl());
        // Sign-in also leaves an emoji directory under the app's files dir.
        assertTrue(new File(activity.getFilesDir(), "emoji").isDirectory());
    }

    /** A sig got on a retry leaves a later failing sign-in its three retries, and then it stops. */
    @Test
    public void failingSigRequestIsRetriedThreeTimesAfterARetriedSignIn() throws Exception {
        // An empty account fails the first sig request; setting the account afterwards lets the
        // retry succeed, so exactly two sig requests are made.
        int first = sigRequests();
        signIn("");
        YTSRuntime.getInstance().getCurrentLoginAccount().setXyAccount(account);
        waitFor(() -> account.equals(tim.getLoginUser()));
        assertEquals(first + 2, sigRequests());
        int before = sigRequests();
        // This sign-in is never given an account, so the count must reach before + 4 and stay
        // there through 50 more steps, 5 s of looper time.
        signIn("");
        waitFor(() -> sigRequests() == before + 4);
        for (int i = 0; i < 50; i++) {
            step();
        }
        assertEquals(before + 4, sigRequests());
    }

    @Test
    public void serverPinsServersGroupPostsItAndSetsSelfInfo() throws Exception {
        PreferenceUitl.getInstance(activity).saveString("ucUserInfo", "{\"nickName\":\"Ann\"}");
        signIn(account);
        // A group named S12 that the game's server name "S12 区" must select.
        im.addGroup("@1001_12", "S12", "owner", account);
        List<GameGroup> posted = new ArrayList<>();
        Subscription s = RxBus.getDefault().toObservable(GameGroup.class).subscribe(posted::add);
        send("{\"timAction\":\"server\",\"data\":{\"serverName\":\"S12 区\"}}");
        waitFor(() -> "@1001_12".equals(tim.getCurrentTopGroupId()));
        // The GameGroup post lags behind the top group: nothing is posted when the id is set, and
        // the post comes within 1.5 s of looper time.
        assertTrue(posted.isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        s.unsubscribe();
        assertEquals("@1001_12", posted.get(0).getCurrentGroupId());
        // The group is also pinned as the top conversation, and the full server name lands in the
        // user's custom "server" info.
        V2TIMConversation top = get(im::getConversationList).get(0);
        assertEquals("group_@1001_12", top.getConversationID());
        assertTrue(top.isPinned());
        V2TIMUserFullInfo info = IMSessionTest.<List<V2TIMUserFullInfo>>get(cb -> im.getUsersInfo(Collections.singletonList(account), cb)).get(0);
        assertEquals("S12 区", new String(info.getCustomInfo().get("server")));
    }

    @Test
    public void serverErrorLeavesNoGroupWithClickBack() throws Exception {
        signIn(account);
        // Clearing both first shows that the failed lookup sets them: a server name with no group
        // leaves "-1" and clickBack true.
        tim.setCurrentTopGroupId(null);
        tim.setClickBack(false);
        send("{\"timAction\":\"server\",\"data\":{\"serverName\":\"abc\"}}");
        waitFor(() -> "-1".equals(tim.getCurrentTopGroupId()));
        assertTrue(tim.isClickBack());
    }

    @Test
    public void messageSendsTextAndRoleToTheTopGroupButNoEmptyText() throws Exception {
        signIn(account);
        im.addGroup("g" + account, "G", "owner", account);
        tim.setCurrentTopGroupId("g" + account);
        // The empty text sends nothing; the other text reaches the top group's history with the
        // role joined by {$xy51$}, sent by the signed-in account.
        send("{\"timAction\":\"message\",\"data\":{\"msgText\":\"\",\"roleName\":\"role\"}}");
        send("{\"timAction\":\"message\",\"data\":{\"msgText\":\"text\",\"roleName\":\"role\"}}");
        List<V2TIMMessage> messages = get(cb -> im.getHistoryMessageList("group_g" + account, cb));
        assertEquals(1, messages.size());
        assertEquals("text{$xy51$}role", messages.get(0).getText());
        assertEquals(account, messages.get(0).getSender());
    }

    @Test
    public void c2cTextReachesItsUser() throws Exception {
        signIn(account);
        im.addUser("friend" + account);
        // Sent as the signed-in account; logging in as the friend afterwards shows a c2c
        // conversation keyed by the sender, with this text as its last message.
        tim.sendC2CTextMessage("friend" + account, "hello");
        step();
        im.login("friend" + account, "sig", null);
        V2TIMConversation c = get(im::getConversationList).get(0);
        assertEquals("c2c_" + account, c.getConversationID());
        assertEquals("hello", c.getLastMessage().getText());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        signIn(account);
        // One step lets the logout callback run before the login user is read.
        tim.logout();
        step();
        assertNull(tim.getLoginUser());
    }

    private void signIn(String xyAccount) throws Exception {
        LoginResult result = new LoginResult();
        result.setXyAccount(xyAccount);
        Launcher.getInstance().onLogin(result);
        // An empty account is not waited for; each caller decides what to wait on.
        if (!xyAccount.isEmpty()) {
            waitFor(() -> xyAccount.equals(tim.getLoginUser()));
        }
    }

    /** The game's timAction message, as the game sends it. */
    private static void send(String payload) {
        Launcher.getInstance().onEngineMessage(OnSceneChangeEvent.NAME, new Gson().toJson(payload));
    }

    private static int sigRequests() {
        // Holds the list's lock while the stream counts, so requests cannot be added mid-count.
        synchronized (PlatformServer.requests) {
            return (int) PlatformServer.requests.stream().filter(r -> r.startsWith("/api/im/userSig")).count();
        }
    }

    private static void step() throws InterruptedException {
        // Advances the main looper 100 ms of its clock, then sleeps 10 ms of real time so
        // background threads can post their results.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }

    /** Idles the main looper, 100 ms of its time a step, until done (at most 5 s). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            step();
        }
        // Fails if the condition still does not hold after the 5 s.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Runs call with a callback that stores a success value or fails the test on error, idles the
     * main looper once so the callback can run, and returns the value, or null if the callback
     * never ran.
     */
    private static <T> T get(Consumer<V2TIMValueCallback<T>> call) {
        AtomicReference<T> value = new AtomicReference<>();
        call.accept(new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T v) {
                value.set(v);
            }

            @Override
            public void onError(int code, String desc) {
                fail(desc);
            }
        });
        shadowOf(getMainLooper()).idle();
        return value.get();
    }
}
