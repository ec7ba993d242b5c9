/*
 * Runs as a JUnit test so that Robolectric supplies Android, then replays a script of JS calls
 * against a freshly built module. A name is matched by reflection to a public @JSMethod, whose
 * arguments are made from its parameter types; a click line instead presses a tagged view on the
 * auth page that is currently open. After every line it takes any Activity the host was asked to
 * start, builds it as the auth page, and tears the page down once it is finishing.
 */
package com.talratra.onekey_login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the Weex host's part for OxOnekeyLoginModule and runs the JS calls of the file
 * named by -Dcalls, one a line: a method name and its JSON argument, or "click TAG" on the auth
 * page. Each JSCallback prints what it receives.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexHostExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output to stdout, so log lines show between the calls.
        ShadowLog.stream = System.out;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OxOnekeyLoginModule module = new OxOnekeyLoginModule();
        module.mWXSDKInstance = new WXSDKInstance(host, "file:///android_asset/apps/demo/www/index.html");
        ActivityController<? extends Activity> authPage = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Splitting at most once keeps a JSON argument with spaces whole; a blank line trims
            // to an empty first part and is skipped.
            String[] call = line.trim().split("\\s+", 2);
            if (call[0].isEmpty()) continue;
            System.out.println("> " + line);
            if (call[0].equals("click")) {
                authPage.get().getWindow().getDecorView().findViewWithTag(call[1]).performClick();
            } else {
                callJS(module, call[0], call.length > 1 ? call[1] : null);
            }
            // Robolectric only records started activities, and each Intent is taken off its queue
            // here, so a page is built once.
            Intent started = shadowOf(host).getNextStartedActivity();
            if (started != null) {
                // The class comes from the Intent's component, so whatever Activity the module
                // starts becomes the page that is tracked.
                authPage = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup();
                System.out.println("auth page opened");
            }
            if (authPage != null && authPage.get().isFinishing()) {
                // A finishing page is taken through pause, stop and destroy as the system would,
                // so its lifecycle callbacks run before the next line.
                authPage.pause().stop().destroy();
                authPage = null;
                System.out.println("auth page closed");
            }
        }
        module.destroy();
    }

    /** Calls the @JSMethod of that name as the Weex bridge would. */
    private static void callJS(Object module, String name, String argument) throws Exception {
        // getMethods includes inherited public methods, and the first matching @JSMethod is used,
        // so overloads are not told apart.
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(name) || !method.isAnnotationPresent(JSMethod.class)) continue;
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Each JSONObject parameter gets the same parsed argument; a boolean is true only
                // for the text true in any case; each JSCallback prints under the method's name;
                // any other type stays null.
                if (types[i] == JSONObject.class) args[i] = JSONObject.parseObject(argument);
                else if (types[i] == boolean.class) args[i] = Boolean.parseBoolean(argument);
                else if (types[i] == JSCallback.class) args[i] = printer(name);
            }
            // Any exception from the module arrives wrapped in InvocationTargetException and ends
            // the run.
            method.invoke(module, args);
            return;
        }
        throw new IllegalArgumentException("no JS method " + name);
    }

    private static JSCallback printer(String name) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println(name + " callback: " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                // Kept-alive calls print in the same way as one-off calls.
                invoke(data);
            }
        };
    }
}
