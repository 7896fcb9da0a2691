package com.soldabex.safe.common.logger;

/**
 * Container for the different modes that the logger is able to be used in.
 */
enum LoggerMode {
    /**
     * Constants carry no data, so only their identity matters.
     */
    EXCEPTION,
    LOGCAT,
    GENERAL_INFO,
}
