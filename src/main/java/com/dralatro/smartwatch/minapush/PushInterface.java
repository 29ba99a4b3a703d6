package com.dralatro.smartwatch.minapush;

/**
 * Reports each push's outcome as success or failure.
 */
public interface PushInterface {

	void pushFail(String type, String date, int totalDuration, String content);

	void pushSuc(String videoType, String deviceId, int duration, String through, String msgId);

}
