package com.lordalia.stvgamesdk.plugin.cloud.presenter;

public class MainPresenter {
    private static final MainPresenter instance = new MainPresenter();

    public static MainPresenter getInstance() {
        return instance;
    }

    /**
     * The mark of a cloud SDK's type that ends a cloud device id.
     */
    public String getCloudSdkType(String type) {
        return "#" + type;
    }
}
