// Stand-in for the Audience Network SDK's AdError.
package com.facebook.ads;

/**
 * Carries no error code, unlike the SDK's AdError, which has getErrorCode.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String message) {
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
