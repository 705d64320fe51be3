package com.yw.benefit.netreq.load;

/**
 * The server's response envelope: code 200 is success, 0 a business failure with a message,
 * 401 not logged in.
 */
public class JsonData<T> {
    private Integer code;
    private String message;
    private T data;

    public JsonData() {
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code != null && code == 200;
    }
}
