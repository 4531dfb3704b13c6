package com.lordalia.stvgamesdk.plugin.engine;

import com.lordalia.ysdk.utils.LOG;

import org.json.JSONObject;

/**
 * The game engine's side: the name of the engine object that takes the plugin's messages.
 */
public class GameEngine {
    private static final GameEngine instance = new GameEngine();
    private String gameObjectName;

    public static GameEngine getInstance() {
        return instance;
    }

    /**
     * data: {"gameObjectName":"<object name>"}.
     */
    public void init(String data) {
        try {
            gameObjectName = new JSONObject(data).getString("gameObjectName");
        } catch (Exception e) {
            LOG.e("GameEngine", "init: " + e);
        }
        LOG.i("GameEngine", "gameObjectName = " + gameObjectName);
    }
}
