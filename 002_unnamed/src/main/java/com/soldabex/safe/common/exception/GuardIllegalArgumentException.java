package com.soldabex.safe.common.exception;

/**
 * Unchecked; reported with the IllegalArgumentException type, code 12.
 */
public class GuardIllegalArgumentException extends GuardRuntimeException {
    public GuardIllegalArgumentException(String message) {
        super(message);
    }

    public GuardIllegalArgumentException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.IllegalArgumentException;
    }
}
