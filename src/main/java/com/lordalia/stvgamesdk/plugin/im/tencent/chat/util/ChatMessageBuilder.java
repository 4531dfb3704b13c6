/*
 * Wraps plain text in a V2TIM text message, which can then be sent, for example through
 * GroupChatPresenter.sendMessage.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.chat.util;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class ChatMessageBuilder {
    public static V2TIMMessage buildTextMessage(String text) {
        return V2TIMManager.getMessageManager().createTextMessage(text);
    }
}
