/*
 * Stand-in of the Weex runtime's WXSDKEngine (a host program, not served by any registry here):
 * only the module base class that OxOnekeyLoginModule extends.
 */
package com.taobao.weex;

public class WXSDKEngine {

    /** Base of a native module that the host drops by calling destroy(). */
    public abstract static class DestroyableModule {
        /** Set by the host to the page instance that owns the module. */
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
