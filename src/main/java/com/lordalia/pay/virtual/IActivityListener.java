package com.lordalia.pay.virtual;

import android.content.Intent;

/**
 * The game activity's life cycle, handed to the pay.
 */
public interface IActivityListener {
    void onCreate();

    void onStart();

    void onPause();

    void onResume();

    void onRestart();

    void onBackPressed();

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
