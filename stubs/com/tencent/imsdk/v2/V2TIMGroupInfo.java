package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a group's owner and the signed-in member's receive option. */
public class V2TIMGroupInfo {
    private final String owner;
    private final int recvOpt;

    V2TIMGroupInfo(String owner, int recvOpt) {
        this.owner = owner;
        this.recvOpt = recvOpt;
    }

    public String getOwner() {
        return owner;
    }

    public int getRecvOpt() {
        return recvOpt;
    }
}
