package com.lordalia.stvgamesdk.plugin.business;

/**
 * An engine event: the Launcher sets the message's data and runs it on the main thread.
 */
public abstract class ObservableEvent implements Runnable {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
