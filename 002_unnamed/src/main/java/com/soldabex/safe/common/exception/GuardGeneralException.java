package com.soldabex.safe.common.exception;

/**
 * Takes its message, localized message and cause from the wrapped throwable.
 */
class GuardGeneralException extends GuardException {
    private Throwable e;

    /**
     * e must be non-null, since the getters below dereference it.
     */
    GuardGeneralException(Throwable e) {
        super("");
        this.e = e;
    }

    public GuardExceptionTypeEnum getType() {
        return GuardExceptionTypeEnum.GeneralException;
    }

    @Override
    public String getMessage() {
        return e.getMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return e.getLocalizedMessage();
    }

    /**
     * Returns e itself when e has no cause. Trims that throwable's stack in place, so the change
     * is visible to every holder of it.
     */
    @Override
    public synchronized Throwable getCause() {
        Throwable throwable = e.getCause();
        if (throwable == null) {
            throwable = e;
        }
        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 64) {
            // Keep the first 18 and the last 45 frames, with a marker frame in between
            StackTraceElement[] newStackTraceElements = new StackTraceElement[64];
            System.arraycopy(stackTraceElements, 0, newStackTraceElements, 0, 18);
            // The marker's line number is the length minus 63; for 100 frames it is 37.
            newStackTraceElements[18] = new StackTraceElement("More", "..",
                    "total ignore lines",
                    stackTraceElements.length - 63
            );
            // Fills slots 19 to 63, so 18 + 1 + 45 = 64.
            System.arraycopy(stackTraceElements, stackTraceElements.length - 45,
                    newStackTraceElements, 19,
                    45
            );
            throwable.setStackTrace(newStackTraceElements);
        }
        return throwable;
    }
}
