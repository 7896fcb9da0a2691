// One app's control state as the parent set it on the server (AppControlController builds them from the control rule list).
package com.soldabex.safe.api.apprestrictions;

public class AppRestrictionsModel {
    public enum Type {
        BLACKLIST("BLACK_LIST"), LIMITED("BE_LIMITED"), WAIT_AUDIT("WAIT_AUDIT"), WHITELIST("WHITE_LIST");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public final String packageName;
    public final String appName;
    public final Type type;

    public AppRestrictionsModel(String packageName, String appName, Type type) {
        this.packageName = packageName;
        this.appName = appName;
        this.type = type;
    }
}
