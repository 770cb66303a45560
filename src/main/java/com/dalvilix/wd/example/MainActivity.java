/*
 * Shows the lifecycle calls a game activity forwards to WD. onCreate runs after super. Permission
 * results are passed on so a pending request can finish. onDestroy runs before super, so the
 * channel's cleanup sees a live activity.
 */
package com.dalvilix.wd.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalvilix.wd.platform.WD;

/**
 * The example game's main page, which the splash screen opens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MainActivity", "the game's main page");
        WD.onCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WD.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        WD.onDestroy(this);
        super.onDestroy();
    }
}
