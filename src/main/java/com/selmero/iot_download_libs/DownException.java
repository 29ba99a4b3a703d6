/*
 * Checked exception that carries an integer status code; its string form puts the code in
 * parentheses after the message and adds the cause's text when a cause is set.
 */
package com.selmero.iot_download_libs;

public class DownException extends Exception {

    private int code;
    private Throwable cause;

    public DownException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public Throwable getCause() {
        return super.getCause();
    }

    @Override
    public String toString() {
        String message;
        message = getMessage() + " (" + code + ")";

        if (getCause() != null) {
            message += " - " + getCause().toString();
        }

        return message;
    }
}
