package com.bralevex.ayushman;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

/**
 * The app's Application. It opens the default Realm that the screens query, and holds the context
 * of the screen in front, which the adapters use to load images and open dialogs.
 */
public class GlobalAyushmaanActivity extends Application {
    public static Realm realm;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        realm = Realm.getDefaultInstance();
    }

    public static void setContext(Context context) {
        GlobalAyushmaanActivity.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
