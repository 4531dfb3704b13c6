/*
 * Tests the IM screens shown in UserCenterDialog and in YTSFragmentManager roots, for a signed-in
 * V2TIMManager user. Before each test, signIn starts MainActivity and PlatformServer, logs a new
 * user in through Launcher.onLogin and waits until the IM login matches; after each test, signOut
 * clears the runtime's account. openBox asks the user-centre dialog for the IM fragment and
 * returns the first visible child of root_focus_view. That child can be the loading TextView, the
 * IMMessageContainer home, or a chat read as a TextView of "sender：text" lines. Screens outside
 * the dialog go on a fresh FrameLayout root from manager(), and the group helpers set and read
 * receive options, idling the looper so their callbacks finish.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lordalia.MainActivity;
import com.lordalia.server.PlatformServer;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.YTSRuntime;
import com.lordalia.stvgamesdk.plugin.bean.GameGroup;
import com.lordalia.stvgamesdk.plugin.bean.LoginResult;
import com.lordalia.stvgamesdk.plugin.business.OnSceneChangeEvent;
import com.lordalia.stvgamesdk.plugin.event.RxBus;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentManager;
import com.lordalia.stvgamesdk.plugin.im.tencent.XYTIMManager;
import com.lordalia.stvgamesdk.plugin.im.tencent.contact.bean.ContactItemBean;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.bean.ConversationInfo;
import com.lordalia.stvgamesdk.plugin.windows.UserCenterDialog;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IMScreensTest {
    private final V2TIMManager im = V2TIMManager.getInstance();
    private Activity activity;
    private String me;

    /** Signs in as a new user: the IM login asks the server stand-in for the user sig. */
    @Before
    public void signIn() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlatformServer.start();
        // System.nanoTime keeps every test's user new, so state from earlier tests in the shared
        // IM singletons is not reused.
        me = "u" + System.nanoTime();
        LoginResult account = new LoginResult();
        account.setXyAccount(me);
        Launcher.getInstance().onLogin(account);
        // Up to 100 rounds of 50 ms, each idling the looper so login callbacks run.
        for (int i = 0; i < 100 && !me.equals(im.getLoginUser()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(me, im.getLoginUser());
        idle();
        // clickBack is reset after login, so it starts false in every test.
        XYTIMManager.getInstance().setClickBack(false);
    }

    @After
    public void signOut() {
        YTSRuntime.getInstance().setCurrentLoginAccount(null);
    }

    @Test
    public void boxShowsHomeWithoutGroup() {
        // "-1" means the game's server has no group; the box then shows the home container.
        XYTIMManager.getInstance().setCurrentTopGroupId("-1");
        assertTrue(openBox() instanceof IMMessageContainer);
    }

    /** Loading, then home once the game's server gives the group, then its chat, then home again. */
    @Test
    public void boxShowsLoadingThenHomeThenTheGroupChatThenHome() throws Exception {
        // With a null top group the box shows the loading text until a group is known.
        XYTIMManager.getInstance().setCurrentTopGroupId(null);
        assertEquals("加载中…", ((TextView) openBox()).getText().toString());
        im.addGroup("@1001_7", "S7", "o" + me, me);
        // A message from the group's owner, so the chat has one line to show.
        im.receiveMessage("o" + me, "@1001_7", "hi");
        send("{\"timAction\":\"server\",\"data\":{\"serverName\":\"S7\"}}");
        for (int i = 0; i < 100 && !"@1001_7".equals(XYTIMManager.getInstance().getCurrentTopGroupId()); i++) {
            Thread.sleep(50);
            idle();
        }
        // The GameGroup post comes within 1.5 s of looper time after the group is set, and it
        // turns the loading box into home. The next open shows the group chat, and the one after
        // shows home again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(shown() instanceof IMMessageContainer);
        assertEquals("o" + me + "：hi\n", ((TextView) openBox()).getText().toString());
        assertTrue(openBox() instanceof IMMessageContainer);
    }

    /** Its view keeps just the loading screen. */
    @Test
    public void aRemovedBoxNoLongerTakesTheGameGroup() {
        XYTIMManager.getInstance().setCurrentTopGroupId(null);
        YTSFragmentManager manager = manager();
        // The box is added to a fresh root and removed again. A GameGroup posted afterwards must
        // not add home to it, so only the loading child stays.
        IMBoxFragment box = new IMBoxFragment();
        manager.beginTransaction().add(manager.getRoot(), box).commit();
        ViewGroup root = box.getView().findViewById(R.id.root_focus_view);
        manager.beginTransaction().remove(box).commit();
        RxBus.getDefault().post(new GameGroup());
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void aGameTextSentWhileTheGroupChatIsOpenShowsInIt() {
        XYTIMManager.getInstance().setCurrentTopGroupId(group());
        // The chat view is taken before the send, and the game text appears in it, sent as the
        // signed-in user with the role joined by {$xy51$}.
        TextView chat = (TextView) openBox();
        send("{\"timAction\":\"message\",\"data\":{\"msgText\":\"gg\",\"roleName\":\"Zed\"}}");
        idle();
        assertEquals(me + "：gg{$xy51$}Zed\n", chat.getText().toString());
    }

    @Test
    public void backClosesTheJoinGroupScreenBeforeTheUserCentre() throws Exception {
        XYTIMManager.getInstance().setCurrentTopGroupId("-1");
        openBox();
        UserCenterDialog dialog = UserCenterDialog.getUserCenterDialog();
        // The dialog keeps its manager in a private field, read through reflection to open the
        // join-group screen inside the dialog.
        Field manager = UserCenterDialog.class.getDeclaredField("manager");
        manager.setAccessible(true);
        AddGroupFragment.gotoAddGroupFragment((YTSFragmentManager) manager.get(dialog), group());
        // The first back removes the join screen, whose agree button is then gone, and keeps the
        // dialog open; the second back closes the dialog.
        dialog.onBackPressed();
        assertNull(dialog.findViewById(R.id.agree));
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void boxShowsHomeForAGroupNotReceived() {
        String group = group();
        // A group whose messages are not received gets no chat, so the box shows home.
        setRecvOpt(group, GroupMemberInfo.MESSAGE_RECEIVE_OPTION_NOT_RECEIVE);
        XYTIMManager.getInstance().setCurrentTopGroupId(group);
        assertTrue(openBox() instanceof IMMessageContainer);
    }

    @Test
    public void conversationListShowsEmptyThenItemsOpensAndDeletes() {
        XYTIMManager.getInstance().setCurrentTopGroupId("-1");
        IMMessageContainer home = (IMMessageContainer) openBox();
        ConversationListLayout list = home.getConversationList();
        View empty = home.findViewById(R.id.emptyView);
        // An empty list shows the empty view. A received c2c message from a user with a nickname
        // adds one item titled with that nickname and hides the empty view.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());

        String friend = "f" + me;
        im.addUser(friend).setNickname("Friend");
        im.receiveMessage(friend, null, "hi");
        list.loadConversation();
        idle();
        ConversationInfo info = (ConversationInfo) list.getItemAtPosition(0);
        assertEquals("Friend", info.getTitle());
        assertEquals(View.GONE, empty.getVisibility());

        // Clicking the item opens its chat in the dialog's root, showing the received line.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertEquals(friend + "：hi\n", ((TextView) shown()).getText().toString());

        // Deleting the conversation empties the list and brings the empty view back.
        home.deleteConversation(info);
        idle();
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void addGroupCancelClosesAndAgreeReceives() {
        String group = group();
        // Starts from receive option 2: cancel must keep it, and agree must set it to 0 and clear
        // the root.
        setRecvOpt(group, 2);
        YTSFragmentManager manager = manager();
        AddGroupFragment.gotoAddGroupFragment(manager, group);
        manager.getRoot().findViewById(R.id.cancle).performClick();
        idle();
        assertNull(manager.getFocusedFragment());
        assertEquals(2, recvOpt(group));

        AddGroupFragment.gotoAddGroupFragment(manager, group);
        manager.getRoot().findViewById(R.id.agree).performClick();
        idle();
        assertEquals(0, manager.getRoot().getChildCount());
        assertEquals(0, recvOpt(group));
    }

    @Test
    public void exitGroupConfirmClosesTheChatAndShowsHome() {
        String group = group();
        YTSFragmentManager manager = manager();
        GroupsMsgFragment chat = new GroupsMsgFragment();
        chat.chat(new Intent().putExtra("chatType", V2TIMConversation.V2TIM_GROUP).putExtra("chatId", group));
        manager.beginTransaction().add(manager.getRoot(), chat, true).commit();
        ExitGroupFragment.gotoExitGroupFragment(manager, group);
        ViewGroup root = manager.getRoot();
        // The exit button only reveals the confirm panel; agree then sets receive option 2, closes
        // the chat and leaves TIMHomeFragment focused.
        root.findViewById(R.id.btn_exit_group).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.pr_exit_affirm).getVisibility());

        root.findViewById(R.id.agree).performClick();
        idle();
        assertEquals(2, recvOpt(group));
        assertTrue(manager.getFocusedFragment() instanceof TIMHomeFragment);
        assertNull(manager.getYTSFragment(GroupsMsgFragment.class));
    }

    @Test
    public void profileShowsServerInfoOrNotPublic() {
        String user = "p" + me;
        // The custom "server" bytes show as the profile signature; a user without them shows 暂未公开,
        // and an empty nickname falls back to the id.
        HashMap<String, byte[]> custom = new HashMap<>();
        custom.put("server", "S12".getBytes());
        im.addUser(user).setCustomInfo(custom);
        View view = openProfile(user, "Nick");
        assertEquals("Nick", text(view, R.id.friend_nick_name));
        assertEquals("ID：" + user, text(view, R.id.friend_id));
        assertEquals("S12", text(view, R.id.friend_signature));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_delete).getVisibility());

        im.addUser("q" + me);
        view = openProfile("q" + me, "");
        assertEquals("q" + me, text(view, R.id.friend_nick_name));
        assertEquals("暂未公开", text(view, R.id.friend_signature));
    }

    @Test
    public void ownProfileHidesTheButtons() {
        View view = openProfile(me, "Me");
        assertEquals(View.GONE, view.findViewById(R.id.add_friend_send_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.addBlackList).getVisibility());
    }

    @Test
    public void deletingANonFriendToastsTheError() {
        im.addUser("p" + me);
        View view = openProfile("p" + me, "P");
        // Deleting a user who is not a friend fails with ERR_FRIENDSHIP; the failure shows as a
        // toast with code and description, and the profile stays attached.
        view.findViewById(R.id.btn_delete).performClick();
        idle();
        assertEquals("deleteFriend Error code = " + V2TIMManager.ERR_FRIENDSHIP + ", desc = 好友关系不允许此操作",
                ShadowToast.getTextOfLatestToast());
        assertTrue(view.isAttachedToWindow());
    }

    private static void send(String payload) {
        // The payload goes in as a JSON-encoded string under OnSceneChangeEvent.NAME, the same
        // path the game uses.
        Launcher.getInstance().onEngineMessage(OnSceneChangeEvent.NAME, new Gson().toJson(payload));
    }

    private View openBox() {
        UserCenterDialog.getUserCenterDialog().showImFragment();
        idle();
        return shown();
    }

    private View shown() {
        // Returns the first visible child of the dialog's root_focus_view, or null if no child is
        // visible.
        ViewGroup root = UserCenterDialog.getUserCenterDialog().findViewById(R.id.root_focus_view);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getVisibility() == View.VISIBLE) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    private View openProfile(String id, String nickName) {
        YTSFragmentManager manager = manager();
        // After idling, the focused fragment of this fresh manager is the profile just opened.
        FriendsDetailFragment.toGO(manager, new ContactItemBean(id, nickName, null));
        idle();
        return manager.getFocusedFragment().getView();
    }

    private YTSFragmentManager manager() {
        // Each call replaces the activity's content with a new empty FrameLayout and a manager
        // over it, so the root holds no screens from the dialog or from earlier calls.
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        return new YTSFragmentManager(root);
    }

    /** Another user's group, with the signed-in user in it. */
    private String group() {
        String group = "g" + me;
        // Owned by "o" plus the user's name, with the signed-in user as a member.
        im.addGroup(group, "Group", "o" + me, me);
        return group;
    }

    private void setRecvOpt(String group, int opt) {
        // Errors are ignored; the idle lets the callback finish before the caller goes on.
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(group, opt, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
    }

    private int recvOpt(String group) {
        // Stays -1 if the lookup fails or its callback has not run after the idle.
        final int[] opt = {-1};
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(group), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                opt[0] = results.get(0).getGroupInfo().getRecvOpt();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        idle();
        return opt[0];
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
