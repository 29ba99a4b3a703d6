/*
 * Callbacks for a MINA push connection: session open and close, errors, idle periods, and messages
 * received or sent, each with its IoSession except onPushException.
 */
package com.dralatro.smartwatch.minapush;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public interface PushEventListener {
	public void onPushConnected(IoSession session);

	public void onPushDisConnected(IoSession session);

	public void onPushExceptionCaught(IoSession session, Throwable throwable);

	public void onPushSessionIdle(IoSession session, IdleStatus idleStatus);

	public void onPushException(Exception e);

	public void onPushMessageReceived(IoSession session, Object message);

	public void onPushMessageSent(IoSession session, Object message);
}
