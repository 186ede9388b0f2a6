package com.jalsanor.android.messages.utilities;

import java.io.IOException;

/**
 * IOException signalling that the network is unreachable.
 */

public class NetworkUtil$NetworkUnreachableException extends IOException {

    public NetworkUtil$NetworkUnreachableException(String message) {
        // As an IOException, it counts as a network error in Utils.isNetworkError.
        super(message);
    }
}
