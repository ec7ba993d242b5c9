/*
 * Stand-in of the Weex runtime's JSCallback (a host program, not served by any registry here):
 * a JS function handed to a module method.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Calls the JS function once; the host then drops it. */
    void invoke(Object data);

    /** Calls the JS function and keeps it for later calls. */
    void invokeAndKeepAlive(Object data);
}
