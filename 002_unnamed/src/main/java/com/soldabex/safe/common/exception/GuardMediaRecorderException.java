package com.soldabex.safe.common.exception;

/**
 * Checked exception reported with the MediaRecorderException type, code 5.
 */
public class GuardMediaRecorderException extends GuardException {
    public GuardMediaRecorderException(String message) {
        super(message);
    }

    public GuardMediaRecorderException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.MediaRecorderException;
    }
}
