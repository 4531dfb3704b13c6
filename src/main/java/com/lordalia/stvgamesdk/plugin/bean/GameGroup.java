/*
 * Holds one mutable string, the current group id, and prints it in its toString as
 * GameGroup{currentGroupId='…'}.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class GameGroup {

    private String currentGroupId;

    public String getCurrentGroupId() {
        return currentGroupId;
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    @Override
    public String toString() {
        return "GameGroup{" +
                "currentGroupId='" + currentGroupId + '\'' +
                '}';
    }
}
