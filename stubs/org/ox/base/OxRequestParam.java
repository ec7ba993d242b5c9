/*
 * Stand-in of the one-key login SDK's request (a sign-in service, not served by any registry
 * here): an action type and its JSON string data.
 */
package org.ox.base;

public class OxRequestParam {
    private String actionType;
    private String strData;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    public String getActionType() {
        return actionType;
    }

    public String getStrData() {
        return strData;
    }
}
