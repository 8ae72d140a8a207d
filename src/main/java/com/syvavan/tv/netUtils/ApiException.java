package com.syvavan.tv.netUtils;

/**
 * 网络异常
 */
public class ApiException extends RuntimeException {

    private int errorCode;
    private String errorMessage;

    public ApiException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "mErrorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
