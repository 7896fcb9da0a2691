package com.soldabex.safe.common.exception;

import unnamed.Logger;

/**
 * Unchecked counterpart of GuardException. Each constructor logs on creation, thrown or not.
 */
abstract class GuardRuntimeException extends RuntimeException {
    private static final String TAG = "GuardRuntimeException";

    /**
     * Logs the wrapped exception rather than a message.
     */
    GuardRuntimeException(GuardRuntimeException e) {
        super(e);
        Logger.d(TAG, e);
    }

    public GuardRuntimeException(String message) {
        super(message);
        Logger.logMessage(TAG, message);
    }

    public GuardRuntimeException(String message, Throwable throwable) {
        super(message, throwable);
        Logger.d(TAG, message, throwable);
    }

}
