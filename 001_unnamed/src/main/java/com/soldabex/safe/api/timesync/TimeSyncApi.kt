/*
 * Service contract to fetch server time, apply an offset and read time.
 */
package com.soldabex.safe.api.timesync

import unnamed.Service2

public interface TimeSyncApi : Service2{

    fun getServerTime()

    fun adjustPhoneTime(timeOffset: Long): Unit

    fun currentTime(): Long
}
