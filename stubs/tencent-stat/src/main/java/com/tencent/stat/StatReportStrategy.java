// Stands in for the Tencent stats SDK (MTA, com.tencent.stat): when recorded events are sent.
package com.tencent.stat;

public enum StatReportStrategy {
    INSTANT, ONLY_WIFI, BATCH, APP_LAUNCH, DEVELOPER, PERIOD
}
