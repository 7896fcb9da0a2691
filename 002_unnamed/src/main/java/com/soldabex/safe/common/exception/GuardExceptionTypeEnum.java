package com.soldabex.safe.common.exception;

/**
 * Codes are fixed per constant, not taken from ordinal, so reordering constants keeps them stable.
 */
enum GuardExceptionTypeEnum {
    UnknownException(-2),
    SignatureVerify(-1),
    GeneralException(1),
    CryptoException(2),
    ObtainPkgInfoException(3),
    DownloadException(4),
    MediaRecorderException(5),
    AntivirusException(6),
    SpeedTestException(7),
    InvalidParameterException(10),
    IllegalStateException(11),
    IllegalArgumentException(12);


    private int mErrorCode;

    /**
     * The code passed here is what getErrorCode returns.
     */
    GuardExceptionTypeEnum(final int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
