/*
 * Stand-in of the one-key login SDK's auth page hooks (a sign-in service, not served by any
 * registry here). The SDK's auth page calls them; the app overrides them.
 */
package org.ox.base;

import android.app.Activity;
import android.view.View;

public abstract class OxAuthLoginActivityCallbacks {

    public abstract void onClickLoginListener();

    /** The page's content is built; customContentView holds its views. */
    public abstract void onLayoutCompleted(Activity activity, View customContentView);

    public abstract void onLayoutError(String errorMsg, Exception e);

    public abstract void onActivityCreated(Activity activity);

    public abstract void onActivityStarted(Activity activity);

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public abstract boolean onStartLoginLoading(Activity activity);

    public abstract boolean onStopLoginLoading();
}
