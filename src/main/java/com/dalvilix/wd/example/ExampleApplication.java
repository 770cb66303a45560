package com.dalvilix.wd.example;

import android.app.Application;

import com.dalvilix.wd.platform.WD;

/**
 * The example game's Application: it starts the channel wrapper, with its log on.
 */
public class ExampleApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        WD.init(this, true);
    }
}
