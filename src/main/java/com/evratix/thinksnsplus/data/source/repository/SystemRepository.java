/*
 * The two update calls fetch from the server and save each value with SharePreferenceUtils as it
 * passes through. The static getters then read the saved configuration without any request,
 * falling back to defaults.
 */
package com.evratix.thinksnsplus.data.source.repository;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.R;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.data.source.remote.ApiService;

import javax.inject.Inject;

import rx.Observable;

/**
 * The site's configuration and the signed-in user, kept in the preferences once fetched.
 */
public class SystemRepository {
    /**
     * Public, unlike the config key, so other code can read the saved user through
     * SharePreferenceUtils.getObject.
     */
    public static final String KEY_MY_USER_INFO = "my_user_info";
    private static final String KEY_SYSTEM_CONFIG = "system_config";

    private final ApiService mApiService;
    private final Application mContext;

    @Inject
    public SystemRepository(ApiService apiService, Application application) {
        mApiService = apiService;
        mContext = application;
    }

    public Observable<SystemConfigBean> updateSystemConfig() {
        // Saving happens in doOnNext, so nothing is stored until the observable is subscribed and
        // the request succeeds.
        return mApiService.getSystemConfig().doOnNext(config -> SharePreferenceUtils.saveObject(mContext, KEY_SYSTEM_CONFIG, config));
    }

    public Observable<UserInfoBean> updateMyUserInfo() {
        return mApiService.getCurrentUser().doOnNext(user -> SharePreferenceUtils.saveObject(mContext, KEY_MY_USER_INFO, user));
    }

    public static SystemConfigBean getSystemConfigBean(Context context) {
        // getObject gives null for a missing or unreadable entry, and a new SystemConfigBean with
        // empty sections is returned instead.
        SystemConfigBean config = (SystemConfigBean) SharePreferenceUtils.getObject(context, KEY_SYSTEM_CONFIG);
        return config == null ? new SystemConfigBean() : config;
    }

    public static String getGoldName(Context context) {
        // An empty or missing unit name falls back to a string resource, e.g. a config without
        // gold_name yields the text of default_gold_name.
        return orDefault(context, getSystemConfigBean(context).getSite().getGold_name(), R.string.default_gold_name);
    }

    public static String getScoreUnitName(Context context) {
        return orDefault(context, getSystemConfigBean(context).getSite().getScore_name(), R.string.default_score_unit_name);
    }

    private static String orDefault(Context context, String name, int defaultName) {
        return TextUtils.isEmpty(name) ? context.getString(defaultName) : name;
    }
}
