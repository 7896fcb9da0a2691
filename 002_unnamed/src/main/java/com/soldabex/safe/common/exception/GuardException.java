package com.soldabex.safe.common.exception;

import unnamed.Logger;

/**
 * Every constructor logs, so merely creating an instance writes a log entry, thrown or not.
 */
abstract class GuardException extends Exception {
    protected static final String TAG = "GuardException";

    /**
     * Wraps another guard exception and logs that exception, not a message.
     */
    GuardException(GuardException e) {
        super(e);
        Logger.d(TAG, e);
    }

    public GuardException(String message) {
        super(message);
        Logger.logMessage(TAG, message);
    }

    public GuardException(String message, Throwable throwable) {
        super(message, throwable);
        Logger.d(TAG, message, throwable);
    }

}
