/*
 * Contract that AppCloud.get returns; every method returns void, and the boolean flags are the
 * only inputs to the list, usable-time and install calls.
 */
package com.soldabex.safe.api.appcloud;

import unnamed.Service2;

public interface AppCloudApi extends Service2 {

    void uploadTodayAppUsed();

    void onUseApp(String packageName, boolean isTimed);

    void uploadAppUsed();

    void uploadKilledTimeUsed(long killedTime, long phoneTime);

    void getAppUsableTime(boolean triggerByApp);

    void postAppInstalled(boolean isReplace);

    void getAppList(boolean triggerByApp);

    void getAppLockUseList(boolean triggerByApp);

    void clear();

}
