package tech.galvirix.botulib.bean;

import com.android.baselib.net.bean.UBaseParseObj;

/**
 * 接口返回的公共解析对象：{code, statusCode, status, message, data}
 * <p>
 * Written in Java so that Kotlin callers can use both the property form (.data, .code) and the
 * getter form (getData()). The base screens count a response as success when code or statusCode
 * is 200 (activities also accept status "true").
 */
public class MBaseParseObj<T> extends UBaseParseObj {

    private int code;

    private int statusCode;

    private String status;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
