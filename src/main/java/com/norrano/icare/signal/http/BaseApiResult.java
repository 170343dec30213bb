package com.norrano.icare.signal.http;

/**
 * The envelope of every API answer: code 0 is success and result holds the answer; any other code
 * is a failure described by msg.
 */
public class BaseApiResult<T> {
    public static final int SUCCESS = 0;

    /**
     * Compare with SUCCESS before using result; on failure result may be null.
     */
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
