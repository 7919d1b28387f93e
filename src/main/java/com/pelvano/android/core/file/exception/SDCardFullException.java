/*
 * A checked exception that adds nothing to Exception; its four constructors cover no arguments,
 * message, cause, and message with cause.
 */
package com.pelvano.android.core.file.exception;

public class SDCardFullException extends Exception {
    public SDCardFullException() {
        super();
    }

    public SDCardFullException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SDCardFullException(String detailMessage) {
        super(detailMessage);
    }

    public SDCardFullException(Throwable throwable) {
        super(throwable);
    }
}
