package com.soldabex.safe.common.exception;

/**
 * Unchecked; reported with the InvalidParameterException type, code 10.
 */
public class GuardInvalidParameterException extends GuardRuntimeException {
    public GuardInvalidParameterException(String message) {
        super(message);
    }

    public GuardInvalidParameterException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.InvalidParameterException;
    }
}
