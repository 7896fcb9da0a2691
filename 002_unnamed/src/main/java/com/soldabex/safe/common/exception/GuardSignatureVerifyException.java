package com.soldabex.safe.common.exception;

/**
 * Its message is the file path.
 */
public class GuardSignatureVerifyException extends GuardRuntimeException {
    public GuardSignatureVerifyException(String filePath) {
        super(filePath);

    }

    /**
     * Type tag for this exception; the code is read via getErrorCode.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.SignatureVerify;
    }
}
