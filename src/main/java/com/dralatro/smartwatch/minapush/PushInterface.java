/*
 * Reports the success or failure of a push command, keyed by command and serial.
 */
package com.dralatro.smartwatch.minapush;

public interface PushInterface {

	void pushFail(String cmd, String serial, int code, String errorMsg);

	void pushSuc(String cmd, String serial, int code, String data, String result);

}
