/*
 * Generic reply wrapper for any result type T, with a getter and setter for each of its three
 * fields.
 */
package com.garvero.beautytalk.module.bean;

/**
 * The envelope every API reply comes in: code 0 means success and data holds the result; any
 * other code is a failure described by message.
 */
public class HttpResponse<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    @Override
    public String toString() {
        // message is wrapped in single quotes and data uses its own toString, so a null data
        // prints as null.
        return "HttpResponse{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
