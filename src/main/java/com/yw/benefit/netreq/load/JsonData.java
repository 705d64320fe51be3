/*
 * Generic holder for an Integer code, a message and a payload of type T, with isSuccess as its
 * only logic.
 */
package com.yw.benefit.netreq.load;

/**
 * The server's response envelope: code 200 is success, 0 a refusal with a message that the
 * screens' data handlers read themselves, 401 not logged in, any other code a failure.
 */
public class JsonData<T> {
    private Integer code;
    private String message;
    private T data;

    /**
     * Leaves all fields null, so isSuccess is false until a code is set.
     */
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

    /** Codes 200 and 0 both reach the success callbacks, which tell them apart by the code. */
    public boolean isSuccess() {
        // The null check comes first because unboxing a null Integer throws; the int literals
        // force unboxing, so codes compare by value: 401 gives false, 0 true.
        return code != null && (code == 200 || code == 0);
    }
}
