package com.soldabex.safe.common.exception;

/**
 * Checked exception reported with the AntivirusException type, code 6.
 */
public class GuardAntivirusException extends GuardException {
    public GuardAntivirusException(String message) {
        super(message);
    }

    public GuardAntivirusException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.AntivirusException;
    }
}
