/*
 * Weex module that exposes the Ox one-key login SDK to JavaScript. init stores the credentials,
 * prepares a shared theme config and registers one ResultNotifier. oneKeyLogin, preLogin and
 * getToken then send action requests, and their results arrive later through that notifier. All
 * four methods write one shared callback field, so a result goes to whichever callback was stored
 * last. setAuthTheme needs init to run first, because init is where mLoginThemeConfig is set.
 * deinit and destroy release the SDK and drop the notifier.
 */
package com.talratra.onekey_login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import org.ox.base.OxLoginThemeConfig;
import org.ox.base.OxNotifier;
import org.ox.base.OxRequestParam;
import org.ox.base.OxRequestResult;
import org.ox.face.OxClientEntry;

public class OxOnekeyLoginModule extends WXSDKEngine.DestroyableModule {

    private static final String TAG = "OxOnekeyLoginModule";
    /**
     * Bundle URL of the Weex instance, rewritten on each init. Being static, it is shared by all
     * module instances.
     */
    public static String baseUrl;
    private ResultNotifier mNotify;
    /**
     * Replaced by init, oneKeyLogin, preLogin and getToken. ResultNotifier delivers each SDK result
     * to whichever callback was stored last.
     */
    private JSCallback callback = null;
    /**
     * This is the same object handed to OxClientEntry, so edits made through UiConfigUtil change
     * the SDK's theme. It stays null until init runs.
     */
    private OxLoginThemeConfig mLoginThemeConfig;

    @JSMethod(uiThread = false)
    public void deinit() {
        OxClientEntry.deinit();
        // Clearing the notifier makes the next init create a fresh one.
        mNotify = null;

    }

    @JSMethod(uiThread = false)
    public void setDebug(boolean debug) {

        OxClientEntry.setDebugMode(debug);
    }

    @JSMethod(uiThread = false)
    public void init(JSONObject data, final JSCallback callback) {
        this.callback = callback;
        baseUrl = mWXSDKInstance.getBundleUrl();

        initLoginThemeConfig();
        if (data.containsKey("timeout")){
            // The timeout arrives in seconds and is converted to milliseconds, so 5 becomes 5000.
            OxClientEntry.setDefaultTimeout(data.getIntValue("timeout") * 1000);
        }
        JSONObject jsonObject = new JSONObject();
        // getString returns null for an absent key, and that null is then stored and placed in the
        // init JSON.
        Constant.APP_ID = data.getString("app_id");
        Constant.APP_SECRET = data.getString("app_secret");
        jsonObject.put("app_id", Constant.APP_ID);
        jsonObject.put("app_secret", Constant.APP_SECRET);
        OxRequestParam param = new OxRequestParam();
        param.setActionType("init_sdk");
        param.setStrData(jsonObject.toString());

        // SDK initialization happens only when the Weex context is an Activity. Otherwise init
        // does nothing further and never calls the callback.
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() instanceof Activity) {
            if (mNotify == null) {
                mNotify = new ResultNotifier();
            }
            // Only a return value of 1 answers the callback directly, with an "already
            // initialized" message.
            if (OxClientEntry.init(mWXSDKInstance.getContext(), param, mNotify) == 1) {
                if (callback != null)
                    callback.invoke("SDK已初始化，无需重复初始化");
            }
        }

    }

    @JSMethod(uiThread = true)
    public void oneKeyLogin(final JSCallback callback) {
        this.callback = callback;
        OxRequestParam param = new OxRequestParam();
        param.setActionType("get_onekey_login_token");
        // The result comes back asynchronously through ResultNotifier, to the callback stored
        // above.
        OxClientEntry.requestAction(param);
    }

    @JSMethod(uiThread = false)
    public void preLogin(final JSCallback callback) {
        this.callback = callback;
        OxRequestParam param = new OxRequestParam();
        param.setActionType("pre_login");
        OxClientEntry.requestAction(param);
    }


    @JSMethod(uiThread = false)
    public void getToken(final JSCallback callback) {
        this.callback = callback;
        OxRequestParam param = new OxRequestParam();
        param.setActionType("get_mobile_auth_token");
        OxClientEntry.requestAction(param);
    }

    public void initLoginThemeConfig() {
        OxLoginThemeConfig loginThemeConfig;
        // An existing SDK config is reused so that theme settings survive a repeated init. A new
        // config is created only when the SDK has none.
        if (OxClientEntry.getLoginThemeConfig() == null) {
            loginThemeConfig = new OxLoginThemeConfig();
        } else {
            loginThemeConfig = OxClientEntry.getLoginThemeConfig();
        }
        this.mLoginThemeConfig = loginThemeConfig;
        OxClientEntry.setLoginThemeConfig(loginThemeConfig);
    }

    @JSMethod(uiThread = false)
    public void setAuthTheme(JSONObject data, JSCallback callback) {
        // With null data, the method returns without invoking the callback.
        if (data == null) return;
        Log.e(TAG, data.toString());
        UiConfigUtil.setAuthTheme(mWXSDKInstance.getContext(), data, mLoginThemeConfig, callback);

    }

    /**
     * 模块销毁时释放 SDK 及通知回调
     */
    @Override
    public void destroy() {
        OxClientEntry.deinit();
        mNotify = null;
    }


    private class ResultNotifier implements OxNotifier {
        @Override
        public void onActionResult(OxRequestResult result) {
            // Results that arrive while no callback is stored are dropped.
            if (callback != null) {
                JSONObject response = new JSONObject();
                // The SDK's string data is parsed as JSON and nested under the key "result".
                response.put("result", JSONObject.parseObject(result.getStrData()));


                //finish授权页
                if (result.getActionType().equals("get_onekey_login_token")) {
                    OxClientEntry.finishAuthActivity();
                }
                callback.invoke(response);
            }
        }
    }

    @JSMethod(uiThread = false)
    public void getNetworkType(JSCallback callback) {
        if (callback != null) {
            JSONObject jsonObject = new JSONObject();
            String code = "-1";
            String type = "获取失败";
            String networkType = OxClientEntry.getNetworkType();
            // A null or empty value yields code "-1" with the failure text. Any other value yields
            // "00000" with the network type.
            if (!TextUtils.isEmpty(networkType)) {
                code = "00000";
                type = networkType;
            }
            jsonObject.put("code", code);
            jsonObject.put("networkType", type);
            callback.invoke(jsonObject);
        }
    }

    @JSMethod(uiThread = false)
    public void getLocalDev(JSCallback callback) {
        if (callback != null) {
            JSONObject jsonObject = new JSONObject();
            String code = "-1";
            String type = "获取失败";
            // The text of getLocalDevEnv is used, and an empty string counts as failure.
            String localDev = OxClientEntry.getLocalDevEnv().toString();
            if (!TextUtils.isEmpty(localDev)) {
                code = "00000";
                type = localDev;
            }
            jsonObject.put("code", code);
            jsonObject.put("localDev", type);
            callback.invoke(jsonObject);
        }
    }


    @JSMethod(uiThread = false)
    public void setDelegate(JSCallback callback) {
        // The Weex context must be an Activity, or this cast throws.
        AuthActivityDelegate authActivityDelegate = new AuthActivityDelegate(
                (Activity) mWXSDKInstance.getContext(),
                callback);
        // The new delegate replaces any earlier one. Its screenRotation stays at -1 because
        // setScreenRotation is not called here.
        OxClientEntry.setAuthLoginActivityCallback(authActivityDelegate);
    }

    @JSMethod(uiThread = false)
    public void finish() {
        OxClientEntry.finishAuthActivity();
    }


}
