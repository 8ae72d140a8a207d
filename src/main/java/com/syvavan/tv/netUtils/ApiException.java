package com.syvavan.tv.netUtils;

/**
 * 网络异常
 */
public class ApiException extends RuntimeException {

    private int errorCode;
    private String errorMessage;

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
