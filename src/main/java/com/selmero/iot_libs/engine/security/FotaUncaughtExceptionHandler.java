package com.selmero.iot_libs.engine.security;

/**
 * Receives what is thrown and not caught on the SDK's own threads.
 */
public interface FotaUncaughtExceptionHandler extends Thread.UncaughtExceptionHandler {
}
