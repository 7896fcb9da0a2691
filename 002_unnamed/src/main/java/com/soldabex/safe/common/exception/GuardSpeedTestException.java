package com.soldabex.safe.common.exception;

/**
 * Checked exception reported with the SpeedTestException type, code 7.
 */
public class GuardSpeedTestException extends GuardException {
    public GuardSpeedTestException(String message) {
        super(message);
    }

    public GuardSpeedTestException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.SpeedTestException;
    }
}
