/* Stand-in for Fast Android Networking's request error. */
package com.androidnetworking.error;

public class ANError extends Exception {
    private final int mErrorCode;
    private final String mErrorDetail;
    private final String mResponse;

    public ANError(int errorCode, String errorDetail, String response, Throwable cause) {
        super(errorDetail, cause);
        mErrorCode = errorCode;
        mErrorDetail = errorDetail;
        mResponse = response;
    }

    /** The HTTP status, or 0 when no answer came. */
    public int getErrorCode() {
        return mErrorCode;
    }

    /** connectionError, responseFromServerError or parseError. */
    public String getErrorDetail() {
        return mErrorDetail;
    }

    /** The answer's body, or null when no answer came. */
    public String getResponse() {
        return mResponse;
    }
}
