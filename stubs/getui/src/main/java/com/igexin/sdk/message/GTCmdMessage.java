// Stands in for the Getui push SDK (com.igexin.sdk): the result of a command, naming its action.
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
