package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK (see V2TIMManager): groups. */
public class V2TIMGroupManager {
    /** Each group's info with the signed-in user's receive option, or a result code for an unknown group. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            V2TIMManager.Group g = im.groups.get(id);
            results.add(g == null ? new V2TIMGroupInfoResult(V2TIMManager.ERR_NO_GROUP, V2TIMManager.desc(V2TIMManager.ERR_NO_GROUP), null)
                    : new V2TIMGroupInfoResult(0, "", new V2TIMGroupInfo(id, g.name, g.owner, g.recvOpts.getOrDefault(im.getLoginUser(), 0))));
        }
        im.result(callback, im.self() == null ? V2TIMManager.ERR_NOT_LOGIN : 0, results);
    }
}
