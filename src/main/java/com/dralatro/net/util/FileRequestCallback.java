package com.dralatro.net.util;

/**
 * Result of a file upload: onSuccess gets the server's reply text, onError the failure (the
 * exception may be null when the server gave no usable reply).
 */
public interface FileRequestCallback {

    void onSuccess(String result);

    void onError(Throwable ex, boolean isOnCallback);
}
