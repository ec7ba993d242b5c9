/*
 * Stand-in of the one-key login SDK's entry point (a sign-in service, not served by any registry
 * here). It asks no carrier: results are made here and reported through the notifier, and
 * get_onekey_login_token opens the plain OxAuthLoginActivity.
 */
package org.ox.face;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;
import org.ox.base.OxRequestResult;

public class OxClientEntry {

    private static final String TAG = "OxClientEntry";
    static final String SUCCESS = "00000";

    private static boolean initialised;
    private static Context context;
    private static OxNotifier notifier;
    private static String appId;
    private static boolean debug;
    private static int timeout;
    private static OxLoginThemeConfig themeConfig;
    static OxAuthLoginActivityCallbacks authCallbacks;
    static OxAuthLoginActivity authActivity;

    /** Returns 1 when already initialised, else 0; the init_sdk result goes to the notifier. */
    public static int init(Context context, OxRequestParam param, OxNotifier notifier) {
        if (initialised) return 1;
        OxClientEntry.context = context;
        OxClientEntry.notifier = notifier;
        JSONObject data = JSONObject.parseObject(param.getStrData());
        appId = data.getString("app_id");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(data.getString("app_secret"))) {
            report("init_sdk", result("10001", "app_id and app_secret are required"));
        } else {
            initialised = true;
            report("init_sdk", result(SUCCESS, "init ok"));
        }
        return 0;
    }

    public static void deinit() {
        initialised = false;
        context = null;
        notifier = null;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void setDefaultTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }

    public static OxLoginThemeConfig getLoginThemeConfig() {
        return themeConfig;
    }

    public static void setLoginThemeConfig(OxLoginThemeConfig config) {
        themeConfig = config;
    }

    public static void setAuthLoginActivityCallback(OxAuthLoginActivityCallbacks callbacks) {
        authCallbacks = callbacks;
    }

    public static void requestAction(OxRequestParam param) {
        if (!initialised) return;
        String action = param.getActionType();
        if (debug) Log.d(TAG, "request " + action + ", timeout " + timeout + " ms");
        if ("pre_login".equals(action)) {
            report(action, result(SUCCESS, "pre-login ok"));
        } else if ("get_mobile_auth_token".equals(action)) {
            report(action, withToken(result(SUCCESS, "token ok")));
        } else if ("get_onekey_login_token".equals(action)) {
            context.startActivity(new Intent(context, OxAuthLoginActivity.class));
        }
    }

    public static void finishAuthActivity() {
        if (authActivity != null) authActivity.finish();
    }

    /** The type name of the active network, null when there is none. */
    public static String getNetworkType() {
        if (context == null) return null;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info == null ? null : info.getTypeName();
    }

    public static JSONObject getLocalDevEnv() {
        JSONObject env = new JSONObject();
        env.put("networkType", getNetworkType());
        if (context != null) {
            env.put("simOperator", ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getSimOperator());
        }
        return env;
    }

    static void report(String actionType, JSONObject data) {
        if (notifier != null) notifier.onActionResult(new OxRequestResult(actionType, data.toString()));
    }

    static JSONObject withToken(JSONObject data) {
        data.put("token", appId + "-" + UUID.randomUUID());
        return data;
    }

    static JSONObject result(String code, String msg) {
        JSONObject data = new JSONObject();
        data.put("code", code);
        data.put("msg", msg);
        return data;
    }
}
