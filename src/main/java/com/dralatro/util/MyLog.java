/*
 * Wraps android.util.Log and tags messages with the caller's file, method and line, read from a
 * stack trace. IS_DEBUG is false, so every v, d, i, w and im overload returns at once; only
 * e(String) writes to the log, and e(String, String) does nothing. The location helpers take frame
 * [1] of a fresh exception's stack, which is the method that called them, so they must be called
 * directly from the code whose position is wanted.
 */
package com.dralatro.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于log的管理。
 */

final public class MyLog {
	/**
	 * This flag gates all non-error output; turning it on only enables overloads that actually
	 * call Log, since d(TAG, msg), i(TAG, msg), w(TAG, msg) and im have no body beyond the check.
	 */
	private static final boolean IS_DEBUG = false;
    public static String getFileName(){
        // Frame [0] is this method, where the exception is created, so [1] is its caller; calling
        // this through another helper would report that helper instead.
        return new Exception().getStackTrace()[1].getFileName();
    }

    public static String getFuncName(){
        return new Exception().getStackTrace()[1].getMethodName();
    }

    public static int getLine(){
        return new Exception().getStackTrace()[1].getLineNumber();
    }

    public static String getTime(){
        Date now = new Date();
        // The pattern gives the date, 24-hour time and milliseconds; a new formatter is made on
        // every call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(now);
    }

    public static String getInfo(){
        StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
        StringBuffer buffer = new StringBuffer();

        buffer.append("[");
        buffer.append(stackTraceElement.getFileName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getMethodName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getLineNumber());
        buffer.append("]");

        return buffer.toString();
    }

    public static void v(String msg){
        if(!IS_DEBUG) return;
        StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(stackTraceElement.getFileName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getMethodName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getLineNumber());
        buffer.append("]");

        // The tag is the bracketed location, such as "[Foo.java | onCreate | 42]", and msg is the
        // log text.
        Log.v(buffer.toString(), msg);
    }

    public static void v(String TAG,String msg){
        if(!IS_DEBUG) return;
        Log.v(TAG,msg);
    }

    public static void d(String msg){
        if(!IS_DEBUG) return;
        StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(stackTraceElement.getFileName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getMethodName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getLineNumber());
        buffer.append("]");

        // Unlike v, i, w and e, this overload logs under the fixed tag "dralatro_stat" rather than
        // the location string.
        Log.d("dralatro_stat", msg);
    }

    public static void d(String TAG,String msg){
        if(!IS_DEBUG) return;
    }

    public static void i(String msg){
        if(!IS_DEBUG) return;
        StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(stackTraceElement.getFileName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getMethodName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getLineNumber());
        buffer.append("]");

        Log.i(buffer.toString(), msg);
    }

    public static void i(String TAG,String msg){
        if(!IS_DEBUG) return;
    }

    public static void im(String msg){
        if(!IS_DEBUG) return;
    }

    public static void w(String msg){
        if(!IS_DEBUG) return;
        StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(stackTraceElement.getFileName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getMethodName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getLineNumber());
        buffer.append("]");

        Log.w(buffer.toString(), msg);

    }

    public static void w(String TAG,String msg){
        if(!IS_DEBUG) return;
    }

    public static void e(String msg){
        // This runs whatever IS_DEBUG is set to, so error messages reach the log in every build.
        StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(stackTraceElement.getFileName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getMethodName());
        buffer.append(" | ");
        buffer.append(stackTraceElement.getLineNumber());
        buffer.append("]");

        Log.e(buffer.toString(), msg);

    }

    public static void e(String TAG,String msg){
    }
}
