package com.dralatro.smartwatch.minapush;

import com.dralatro.smartwatch.PushService;
import com.dralatro.util.MyLog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * The push connection: one MINA socket to ServerConfig.getHostName() on ServerConfig.PORT that
 * carries one JSON object per text line, both ways. Events go to the PushEventListener. After
 * KEEP_ALIVE_TIME_INTERVAL seconds without traffic it sends PING_MESSAGE; a connection that then
 * stays silent for KEEP_ALIVE_RESPONSE_TIMEOUT is closed. The pong is passed on like any message.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final int MAX_LINE_LENGTH = 8 * 1024 * 1024;
    private static final String WAITING_PONG = "waitingPong";

    private static PushManager mPushManager;

    private PushService mPushService;
    private PushEventListener mPushEventListener;
    private NioSocketConnector mConnector;
    private volatile IoSession mSession;
    private final Object mConnectLock = new Object();

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (mPushManager == null) {
            mPushManager = new PushManager();
        }
        return mPushManager;
    }

    public void setPushService(PushService pushService) {
        mPushService = pushService;
    }

    public PushService getPushService() {
        return mPushService;
    }

    public void setPushEventListener(PushEventListener listener) {
        mPushEventListener = listener;
    }

    /**
     * Sets up the connector once: the text-line codec, handler events off the I/O threads (so a
     * listener may send and wait), the connect and write timeouts and the idle time.
     */
    public synchronized void openPush() {
        if (mConnector != null && !mConnector.isDisposing()) {
            return;
        }
        TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8, LineDelimiter.UNIX, LineDelimiter.AUTO);
        codec.setDecoderMaxLineLength(MAX_LINE_LENGTH);
        codec.setEncoderMaxLineLength(MAX_LINE_LENGTH);
        mConnector = new NioSocketConnector();
        mConnector.setConnectTimeoutMillis(ServerConfig.SOCKET_CONNECT_TIMEOUT);
        mConnector.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        mConnector.getFilterChain().addLast("executor", new ExecutorFilter());
        mConnector.getSessionConfig().setKeepAlive(true);
        mConnector.getSessionConfig().setWriteTimeout(ServerConfig.WRITE_MSG_TIMEOUT / 1000);
        mConnector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, ServerConfig.KEEP_ALIVE_TIME_INTERVAL);
        mConnector.setHandler(new PushHandler());
    }

    /**
     * Blocks until connected or failed, at most SOCKET_CONNECT_TIMEOUT: call it off the main
     * thread. True when a session is open.
     */
    public boolean connect() {
        synchronized (mConnectLock) {
            return connectLocked();
        }
    }

    private boolean connectLocked() {
        if (isConnected()) {
            return true;
        }
        openPush();
        try {
            MyLog.i(TAG, "connect " + ServerConfig.getHostName() + ":" + ServerConfig.PORT);
            ConnectFuture future = mConnector.connect(new InetSocketAddress(ServerConfig.getHostName(), ServerConfig.PORT));
            if (!future.awaitUninterruptibly(ServerConfig.SOCKET_CONNECT_TIMEOUT)) {
                future.cancel();
                return false;
            }
            mSession = future.getSession();
            return isConnected();
        } catch (Exception e) {
            MyLog.e(TAG, "connect failed: " + e);
            if (mPushEventListener != null) {
                mPushEventListener.onPushException(e);
            }
            return false;
        }
    }

    public boolean isConnected() {
        IoSession session = mSession;
        return session != null && session.isConnected() && !session.isClosing();
    }

    /**
     * Sends one message and waits up to WRITE_MSG_TIMEOUT for it to be written; false when there
     * is no connection or the write did not complete.
     */
    public boolean sendMessage(String message) {
        IoSession session = mSession;
        if (message == null || session == null || !session.isConnected() || session.isClosing()) {
            MyLog.e(TAG, "sendMessage without connection: " + message);
            return false;
        }
        WriteFuture future = session.write(message);
        return future.awaitUninterruptibly(ServerConfig.WRITE_MSG_TIMEOUT) && future.isWritten();
    }

    public void disConnect() {
        IoSession session = mSession;
        mSession = null;
        if (session != null) {
            session.closeNow();
        }
    }

    private class PushHandler extends IoHandlerAdapter {

        @Override
        public void sessionOpened(IoSession session) {
            if (mPushEventListener != null) {
                mPushEventListener.onPushConnected(session);
            }
        }

        @Override
        public void sessionClosed(IoSession session) {
            if (mSession == session) {
                mSession = null;
            }
            if (mPushEventListener != null) {
                mPushEventListener.onPushDisConnected(session);
            }
        }

        @Override
        public void sessionIdle(IoSession session, IdleStatus status) {
            if (mPushEventListener != null) {
                mPushEventListener.onPushSessionIdle(session, status);
            }
            Long pingTime = (Long) session.getAttribute(WAITING_PONG);
            if (status == IdleStatus.BOTH_IDLE && pingTime == null) {
                session.setAttribute(WAITING_PONG, System.currentTimeMillis());
                session.getConfig().setIdleTime(IdleStatus.READER_IDLE, ServerConfig.KEEP_ALIVE_RESPONSE_TIMEOUT / 1000);
                session.write(ServerConfig.PING_MESSAGE);
            } else if (status == IdleStatus.READER_IDLE && pingTime != null
                    && System.currentTimeMillis() - pingTime >= ServerConfig.KEEP_ALIVE_RESPONSE_TIMEOUT) {
                MyLog.e(TAG, "heartbeat timeout, closing session " + session.getId());
                session.closeNow();
            }
        }

        @Override
        public void messageReceived(IoSession session, Object message) {
            if (session.removeAttribute(WAITING_PONG) != null) {
                session.getConfig().setIdleTime(IdleStatus.READER_IDLE, 0);
            }
            if (mPushEventListener != null) {
                mPushEventListener.onPushMessageReceived(session, message);
            }
        }

        @Override
        public void messageSent(IoSession session, Object message) {
            if (mPushEventListener != null) {
                mPushEventListener.onPushMessageSent(session, message);
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            if (mPushEventListener != null) {
                mPushEventListener.onPushExceptionCaught(session, cause);
            }
        }
    }
}
