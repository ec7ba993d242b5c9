/*
 * Stand-in of the one-key login SDK's result listener (a sign-in service, not served by any
 * registry here).
 */
package org.ox.base;

public interface OxNotifier {
    void onActionResult(OxRequestResult result);
}
