/*
 * Stand-in of the one-key login SDK's result (a sign-in service, not served by any registry
 * here): the action type it answers and its JSON string data.
 */
package org.ox.base;

public class OxRequestResult {
    private final String actionType;
    private final String strData;

    public OxRequestResult(String actionType, String strData) {
        this.actionType = actionType;
        this.strData = strData;
    }

    public String getActionType() {
        return actionType;
    }

    public String getStrData() {
        return strData;
    }
}
