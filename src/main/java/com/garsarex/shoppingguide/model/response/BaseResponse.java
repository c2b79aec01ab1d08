/*
 * Generic reply envelope; T, the shape of data, is fixed per route by the service method's return
 * type.
 */
package com.garsarex.shoppingguide.model.response;

/**
 * 接口返回: status 0 with data, or another status with msg.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
