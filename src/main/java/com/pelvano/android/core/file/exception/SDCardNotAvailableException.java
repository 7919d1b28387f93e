/*
 * A checked exception with no state or behaviour of its own; the four constructors forward
 * message, cause or both to Exception.
 */
package com.pelvano.android.core.file.exception;

public class SDCardNotAvailableException extends Exception {
    public SDCardNotAvailableException() {
        super();
    }

    public SDCardNotAvailableException(String detailMessage,
                                       Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SDCardNotAvailableException(String detailMessage) {
        super(detailMessage);
    }

    public SDCardNotAvailableException(Throwable throwable) {
        super(throwable);
    }
}
