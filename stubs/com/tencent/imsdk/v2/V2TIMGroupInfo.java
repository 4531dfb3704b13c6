package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a group and the signed-in member's receive option. */
public class V2TIMGroupInfo {
    private final String groupID, groupName, owner;
    private final int recvOpt;

    V2TIMGroupInfo(String groupID, String groupName, String owner, int recvOpt) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.owner = owner;
        this.recvOpt = recvOpt;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public int getRecvOpt() {
        return recvOpt;
    }
}
