/*
 * Stand-in of the Weex runtime's WXSDKInstance (a host program, not served by any registry here):
 * one rendered page, made by the host with the page's Context and bundle URL.
 */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context context;
    private final String bundleUrl;

    public WXSDKInstance(Context context, String bundleUrl) {
        this.context = context;
        this.bundleUrl = bundleUrl;
    }

    public Context getContext() {
        return context;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }
}
