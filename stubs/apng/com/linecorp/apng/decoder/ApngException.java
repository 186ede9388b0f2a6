// Stand-in for LINE's APNG library ApngException (the library is not served by Maven Central):
// thrown when a stream is not a readable animated PNG.
package com.linecorp.apng.decoder;

public class ApngException extends Exception {

    public ApngException(String message) {
        super(message);
    }

    public ApngException(String message, Throwable cause) {
        super(message, cause);
    }
}
