package com.soldabex.safe.common.exception;

/**
 * Checked exception reported with the DownloadException type, code 4.
 */
public class GuardDownloadException extends GuardException {
    public GuardDownloadException(String message) {
        super(message);
    }

    public GuardDownloadException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.DownloadException;
    }
}
