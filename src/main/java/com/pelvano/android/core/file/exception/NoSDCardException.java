/*
 * A checked exception with no fields or logic of its own; each of its four constructors hands
 * message and cause straight to Exception.
 */
package com.pelvano.android.core.file.exception;

public class NoSDCardException extends Exception {
    public NoSDCardException() {
        super();
    }

    public NoSDCardException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NoSDCardException(String detailMessage) {
        super(detailMessage);
    }

    public NoSDCardException(Throwable throwable) {
        super(throwable);
    }
}
