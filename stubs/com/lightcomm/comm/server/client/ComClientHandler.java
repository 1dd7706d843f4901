// Stand-in for the lightcomm comm layer, which no registry serves: only the members this project calls.
package com.lightcomm.comm.server.client;

import com.lightcomm.comm.common.entity.CommMessage;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * The IoHandler of one client connection: sends on its session and queues what arrives.
 */
public class ComClientHandler extends IoHandlerAdapter implements IClientHandler {

	/** Set by ClientProcessor once the connection is up. */
	IoSession session = null;

	private final BlockingQueue<CommMessage> received = new LinkedBlockingQueue<CommMessage>();

	public Object getClientStatus(String key) {
		if (!"SESSION_CONNECTION_STATUS".equals(key))
			return null;
		return session != null && session.isConnected() ? "SESSION_CONNECTION_STATUS_OPEN" : "SESSION_CONNECTION_STATUS_CLOSED";
	}

	public void asynSend(CommMessage message) {
		session.write(message);
	}

	public CommMessage asynRecieve(boolean wait) throws InterruptedException {
		return wait ? received.take() : received.poll();
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		received.put((CommMessage) message);
	}

	@Override
	public void sessionClosed(IoSession session) {
		// each connection has a connector of its own: free its threads with it
		session.getService().dispose(false);
	}
}
