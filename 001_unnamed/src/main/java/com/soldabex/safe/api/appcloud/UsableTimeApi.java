/*
 * Contract that UsableTime.get returns: long total and remaining values with setters, a rule list
 * of AppTimeInfo, a limit check, and clear.
 */
package com.soldabex.safe.api.appcloud;

import unnamed.Service2;
import com.soldabex.safe.serviceapi.appcloud.model.AppTimeInfo;

import java.util.List;

public interface UsableTimeApi extends Service2 {

    long getTotal();

    void setTotal(long total);

    long getRemaining();

    void setRemaining(long remaining);

    long getLimitTimeRemain();

    void setRule(List<AppTimeInfo> rules);

    boolean canUseLimit();

    void clear();
}
