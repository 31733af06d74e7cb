// Stand-in for the bazooka network library (NetworkError): why a request failed.
package com.bazooka.networklibs.core.network;

public class NetworkError {

    private final String mMessage;

    public NetworkError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
