package com.soldabex.safe.common.exception;

public class GuardObtainPkgInfoException extends GuardException {
    /**
     * The package name is formatted into the message; a null name prints as "null".
     */
    public GuardObtainPkgInfoException(String pkg) {
        super(String.format("获取应用%s信息失败！", pkg));
    }

    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.ObtainPkgInfoException;
    }
}
