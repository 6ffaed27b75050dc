package com.belroza.pvzmod.app;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.belroza.pvzmod.db.AppDataB;

/**
 * The application: holds the one database and tells the language of a context's locale.
 */
public class AppDar extends Application {

    private static AppDar instance;
    private AppDataB db;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the database is built; getInstance() gives null until onCreate runs.
        instance = this;
        // The fragments and MVM query on the main thread.
        db = Room.databaseBuilder(this, AppDataB.class, "addons.db").allowMainThreadQueries().build();
    }

    public static AppDar getInstance() {
        return instance;
    }

    public AppDataB getDB() {
        return db;
    }

    public static String getLangType(Context context) {
        // Only the first locale counts, and only its language code, without region.
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
