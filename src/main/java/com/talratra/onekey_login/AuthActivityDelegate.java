/*
 * Receives layout and lifecycle callbacks from the Ox SDK's authorization screen and reports
 * clicks on that screen to a JavaScript callback. It reports clicks on the "other login" button
 * and on each custom view registered in the SDK's theme config. Screen orientation is applied once
 * the screen's activity is created, using the value from setScreenRotation. On Android 8.0
 * exactly, the orientation goes to the host activity passed to the constructor instead of the
 * screen's activity.
 */
package com.talratra.onekey_login;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;
import org.ox.face.OxClientEntry;

public class AuthActivityDelegate extends OxAuthLoginActivityCallbacks {

    /**
     * Host activity from the Weex context; it is used only on API level 26.
     */
    private Activity mActivity;

    public void setScreenRotation(int screenRotation) {
        this.screenRotation = screenRotation;
    }

    /**
     * -1 matches ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. It must be changed before the screen
     * is created, because only onActivityCreated reads it.
     */
    private int screenRotation = -1;

    public AuthActivityDelegate(Activity mActivity, JSCallback callback) {
        this.mActivity = mActivity;
        this.jsCallback = callback;
    }

    @Override
    public void onClickLoginListener() {
    }

    private JSCallback jsCallback;

    private View otherLoginBtn; // 其他登录方式控件

    @Override
    public void onLayoutCompleted(Activity activity, View customContentView) {

        // 其他方式登录
        otherLoginBtn = customContentView.findViewById(R.id.other_login_btn);
        // findViewById yields null when the custom layout lacks other_login_btn, and then no
        // listener is set.
        if (otherLoginBtn != null) {
            // 设置点击事件
            otherLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jsCallback != null) {
                        // invokeAndKeepAlive keeps the callback usable, so every click reports
                        // again. A plain invoke would release the callback after the first
                        // message.
                        jsCallback.invokeAndKeepAlive("点击了其他方式登录按钮");
                    }
                }
            });
        }

        // 添加监听
        OxLoginThemeConfig themeConfig = OxClientEntry.getLoginThemeConfig();
        if (themeConfig != null) {
            Map<String, View> stringViewMap = themeConfig.getCustomView();
            // This return leaves the whole method, which is harmless because the listener loop is
            // the last step.
            if (stringViewMap == null || stringViewMap.isEmpty()) return;
            for (Map.Entry<String, View> stringViewEntry : stringViewMap.entrySet()) {
                stringViewEntry.getValue().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (jsCallback != null) {
                            // The map key is appended to the message so JavaScript can tell which
                            // custom view was clicked.
                            jsCallback.invokeAndKeepAlive("点击了自定义view ，id为：" + stringViewEntry.getKey());
                        }
                    }
                });
            }

        }
    }

    @Override
    public void onLayoutError(String errorMsg, Exception e) {
        Log.e(getClass().getSimpleName(), "onLayoutError: ", e);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // 设置屏幕方向；Android 8.0 上改为对宿主 Activity 设置
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            mActivity.setRequestedOrientation(screenRotation);
        } else {
            activity.setRequestedOrientation(screenRotation);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
    }


    @Override
    public boolean onStartLoginLoading(Activity activity) {
        Log.e("oneKeyDelegate", "onStartLoginLoading....");
        return false;
    }

    @Override
    public boolean onStopLoginLoading() {
        Log.e("oneKeyDelegate", "onStopLoginLoading....");
        return false;
    }
}
