/*
 * Sends the signed-in user's friend-list changes to the IM's friendship manager. Each public
 * method routes its callback through result, which reports success with a fixed value and reports
 * failure with the IM's code turned into user-facing text.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.contact.presenter;

import android.util.Pair;

import com.lordalia.stvgamesdk.plugin.im.tencent.common.component.interfaces.IUIKitCallback;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.util.ErrorMessageConverter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.List;

/** A contact's friendship with the signed-in user; errors come with the IM's code and text. */
public class FriendProfilePresenter {
    private static final String TAG = "FriendProfilePresenter";

    public void deleteFriend(List<String> ids, IUIKitCallback<Void> callback) {
        V2TIMManager.getFriendshipManager().deleteFromFriendList(ids, result(callback, null));
    }

    public void addToBlackList(List<String> ids, IUIKitCallback<Void> callback) {
        V2TIMManager.getFriendshipManager().addToBlackList(ids, result(callback, null));
    }

    /** The IM adds friends without a request, so remark, group and request message are not sent. */
    public void addFriend(String id, String remark, String groupName, String requestMessage,
                          IUIKitCallback<Pair<Integer, String>> callback) {
        V2TIMManager.getFriendshipManager().addFriend(id, result(callback, new Pair<>(0, "添加好友成功")));
    }

    /**
     * Adapts a UI callback to the IM's callback. On success it hands over data unchanged: null for
     * delete and blacklist, and (0, "添加好友成功") for addFriend. On error it passes this class's TAG
     * as the module.
     */
    private static <T> V2TIMCallback result(final IUIKitCallback<T> callback, final T data) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(TAG, code, ErrorMessageConverter.convertIMError(code, desc));
            }
        };
    }
}
