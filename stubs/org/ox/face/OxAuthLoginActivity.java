/*
 * Stand-in of the one-key login SDK's auth page (a sign-in service, not served by any registry
 * here): a login button, the other-login button and the theme's custom views, with the app's
 * callbacks called around them. It applies no other theme value.
 */
package org.ox.face;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Map;

import org.ox.base.OxAuthLoginActivityCallbacks;
import org.ox.base.OxLoginThemeConfig;

public class OxAuthLoginActivity extends Activity {

    private OxAuthLoginActivityCallbacks callbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OxClientEntry.authActivity = this;
        callbacks = OxClientEntry.authCallbacks;
        if (callbacks != null) callbacks.onActivityCreated(this);

        Button login = button("login", "本机号码一键登录");
        login.setOnClickListener(v -> login());
        Button other = button("other_login_btn", "其他方式登录");
        other.setId(getResources().getIdentifier("other_login_btn", "id", getPackageName()));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        buttons.addView(login);
        buttons.addView(other);
        RelativeLayout content = new RelativeLayout(this);
        content.addView(buttons);
        OxLoginThemeConfig config = OxClientEntry.getLoginThemeConfig();
        Map<String, View> customViews = config == null ? null : config.getCustomView();
        if (customViews != null) {
            for (Map.Entry<String, View> entry : customViews.entrySet()) {
                View view = entry.getValue();
                // A view from an earlier auth page leaves it first.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                view.setTag(entry.getKey());
                content.addView(view);
            }
        }
        setContentView(content);
        if (callbacks != null) callbacks.onLayoutCompleted(this, content);
    }

    private Button button(String tag, String text) {
        Button button = new Button(this);
        button.setTag(tag);
        button.setText(text);
        return button;
    }

    private void login() {
        if (callbacks != null) {
            callbacks.onClickLoginListener();
            callbacks.onStartLoginLoading(this);
        }
        OxClientEntry.report("get_onekey_login_token",
                OxClientEntry.withToken(OxClientEntry.result(OxClientEntry.SUCCESS, "login ok")));
        if (callbacks != null) callbacks.onStopLoginLoading();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (callbacks != null) callbacks.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (callbacks != null) callbacks.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callbacks != null) callbacks.onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (callbacks != null) callbacks.onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (OxClientEntry.authActivity == this) OxClientEntry.authActivity = null;
        if (callbacks != null) callbacks.onActivityDestroyed(this);
    }
}
