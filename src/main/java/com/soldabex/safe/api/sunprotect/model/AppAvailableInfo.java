// An app of the available-apps list (eversunshine-desktop/application): the record AppInstalledInfo holds, plus the status a tab filters on.
package com.soldabex.safe.api.sunprotect.model;

import com.soldabex.safe.serviceapi.appcloud.model.AppInstalledInfo;

public class AppAvailableInfo extends AppInstalledInfo {

    /** The server's applicationStatus values, one per tab: allowed, time-limited, blocked, waiting for the parent. */
    public enum APPStatus {
        WHITE_LIST("WHITE_LIST"),
        BE_LIMITED("BE_LIMITED"),
        BLACK_LIST("BLACK_LIST"),
        WAIT_AUDIT("WAIT_AUDIT");

        private final String status;

        APPStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
