package com.soldabex.safe.common.exception;

/**
 * Its message is the file path.
 */
public class GuardHashVerifyException extends GuardRuntimeException {
    public GuardHashVerifyException(String filePath) {
        super(filePath);

    }

    /**
     * Shares the SignatureVerify type with GuardSignatureVerifyException, so type alone does not
     * tell them apart.
     */
    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.SignatureVerify;
    }
}
