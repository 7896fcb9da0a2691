package com.soldabex.safe.common.exception;

/**
 * Unchecked; reported with the IllegalStateException type, code 11.
 */
public class GuardIllegalStateException extends GuardRuntimeException {
    public GuardIllegalStateException(String message) {
        super(message);
    }

    public GuardIllegalStateException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.IllegalStateException;
    }
}
