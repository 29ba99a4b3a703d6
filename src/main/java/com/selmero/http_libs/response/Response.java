package com.selmero.http_libs.response;

/**
 * An HTTP reply: its status code (-1 when no reply came) and body text.
 */
public class Response {
    private final int code;
    private final String content;
    private final Exception exception;

    public Response(int code, String content, Exception exception) {
        this.code = code;
        this.content = content;
        this.exception = exception;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300 && content != null;
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", content=" + content + (exception == null ? "" : ", exception=" + exception) + "}";
    }
}
