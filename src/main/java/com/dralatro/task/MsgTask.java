/*
 * A TimerTask that, once its delay elapses, passes its key's command and serial to the overtime
 * callback and then removes its own entry from MsgManager's map.
 */
package com.dralatro.task;

import java.util.TimerTask;

public class MsgTask extends TimerTask{
	private MsgKey msgKey;
	private long deltaTime;
	private MsgProcessor msgProcessor;
	
	public MsgTask(MsgKey msgKey, long delay, MsgProcessor.OverTimeCallback overTimeCallback) {
		super();
		this.msgKey = msgKey;
		this.deltaTime = delay;
		msgProcessor = new MsgProcessor(overTimeCallback);
	}
	
	public long getDeltaTime() {
		return deltaTime;
	}

	@Override
	public void run() {
		String operation = msgKey.getCmd();
		String serial = msgKey.getSerial();
		msgProcessor.dealOverTimeMsg(operation, serial);
		MsgManager.removeMsgTask(msgKey);
		this.cancel();
	}

}
