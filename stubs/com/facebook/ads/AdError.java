// Stand-in for the Facebook Audience Network SDK (AdError): why an ad did not load.
package com.facebook.ads;

public class AdError {

    /**
     * The code and message are kept but can't be read back in this stub, unlike the SDK's AdError,
     * which has getErrorCode and getErrorMessage.
     */
    private final int mCode;
    private final String mMessage;

    public AdError(int code, String message) {
        mCode = code;
        mMessage = message;
    }
}
