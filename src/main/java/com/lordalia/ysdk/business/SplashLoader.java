package com.lordalia.ysdk.business;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.lordalia.ysdk.utils.ResourceUtil;

import java.io.File;

/**
 * The splash image: the one saved in the splash folder for this app and channel, else the placeholder.
 */
public class SplashLoader {
    private final Context context;
    private final String dir;

    private SplashLoader(Context context, String dir) {
        this.context = context;
        this.dir = dir;
    }

    public static SplashLoader getInstance(Context context, String dir) {
        return new SplashLoader(context, dir);
    }

    public void setImage(ImageView imageView, String appId, String channel) {
        File file = new File(dir, "splash_" + channel + "_" + appId + ".png");
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(ResourceUtil.getDrawableId(context, "splash_placeholder"));
        }
    }
}
