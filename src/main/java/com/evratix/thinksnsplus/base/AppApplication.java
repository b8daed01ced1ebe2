/*
 * Holds the process-wide application. On create it stores itself for static access, starts
 * SkinUtils and builds the Dagger AppComponent. It also reads the server URL and the signed-in
 * user id from the "settings" preferences.
 */
package com.evratix.thinksnsplus.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.evratix.common.utils.SkinUtils;
import com.evratix.thinksnsplus.R;

public class AppApplication extends Application {
    /**
     * The server's url, and the signed-in user, for sign-in is not part of this app.
     */
    public static final String SETTINGS = "settings";
    public static final String SETTING_BASE_URL = "base_url";
    public static final String SETTING_MY_USER_ID = "my_user_id";

    private static AppApplication sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before any call to getContext or the settings getters, since they all
        // dereference it.
        sApplication = this;
        SkinUtils.init(this);
        AppComponentHolder.sAppComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public static Context getContext() {
        return sApplication;
    }

    public static SharedPreferences getSettings() {
        return sApplication.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
    }

    public static String getBaseUrl() {
        // A base_url stored in the settings wins; otherwise the base_url string resource is used.
        return getSettings().getString(SETTING_BASE_URL, sApplication.getString(R.string.base_url));
    }

    public static long getMyUserId() {
        // Returns 0 when no user id has been stored.
        return getSettings().getLong(SETTING_MY_USER_ID, 0);
    }

    public static class AppComponentHolder {
        /**
         * Stays null until onCreate builds it, so components built before that get null.
         */
        private static AppComponent sAppComponent;

        public static AppComponent getAppComponent() {
            return sAppComponent;
        }
    }
}
