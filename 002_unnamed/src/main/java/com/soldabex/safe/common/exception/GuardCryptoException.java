package com.soldabex.safe.common.exception;

/**
 * Checked exception reported with the CryptoException type, code 2.
 */
public class GuardCryptoException extends GuardException {
    public GuardCryptoException(String message) {
        super(message);
    }

    public GuardCryptoException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.CryptoException;
    }
}
