/*
 * Wraps a server result code with a user-facing message. The constructor swaps in fixed local text
 * for codes 100 and 101, and keeps the server message for any other code.
 */
package com.fenvatro.oneroad.http;

public class ApiException extends RuntimeException {

    public static final int USER_NOT_EXIST = 100;
    public static final int WRONG_PASSWORD = 101;
    public static final int NOT_LOGIN = 650;

    private final int resultCode;

    public ApiException(String msg, int resultCode) {
        super(getApiExceptionMessage(msg,resultCode));
        this.resultCode = resultCode;
    }

    /**
     * 由于服务器传递过来的错误信息直接给用户看的话，用户未必能够理解
     * 需要根据错误码对错误信息进行一个转换，在显示给用户
     * @param msg 错误信息
     * @param code 服务器返回的错误码
     */
    private static String getApiExceptionMessage(String msg, int code) {
        String message = "";
        // Codes other than the two listed, such as 650, fall to default, so the message is the
        // server's msg unchanged.
        switch (code){
            case USER_NOT_EXIST : message = "该用户不存在"; break;
            case WRONG_PASSWORD : message = "密码错误"; break;
            default: message = msg;
        }
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }
}
