package com.soldabex.safe.api.timesync

import com.soldabex.safe.api.ApiInterface

/**
 * Contract for reading server time and applying a Long offset to the local clock.
 */
public interface TimeSyncApi : ApiInterface{

    fun getServerTime()

    fun adjustPhoneTime(timeOffset: Long): Unit

    fun currentTime(): Long
}
