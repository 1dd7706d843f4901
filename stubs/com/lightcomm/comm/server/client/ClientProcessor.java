// Stand-in for the lightcomm comm layer, which no registry serves: only the members this project calls.
package com.lightcomm.comm.server.client;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.serialization.ObjectSerializationCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * Opens MINA connections that carry serialized objects.
 */
public class ClientProcessor implements IClientProcessor {

	/** The flag's meaning isn't known from the callers (they pass false); this stand-in ignores it. */
	public ClientProcessor(boolean flag) {
	}

	/** The wire codec, for the client and for the servers it talks to. */
	public static ProtocolCodecFilter codecFilter() {
		ObjectSerializationCodecFactory factory = new ObjectSerializationCodecFactory();
		factory.accept("java.lang.*", "java.util.*", "com.draletro.*", "com.lightcomm.*");
		return new ProtocolCodecFilter(factory);
	}

	/** A new connection each call, with a connector of its own. */
	public IClientHandler getWorkingClient(InetSocketAddress address) {
		NioSocketConnector connector = new NioSocketConnector();
		connector.getFilterChain().addLast("codec", codecFilter());
		ComClientHandler handler = new ComClientHandler();
		connector.setHandler(handler);
		ConnectFuture future = connector.connect(address).awaitUninterruptibly();
		if (!future.isConnected()) {
			connector.dispose();
			return null;
		}
		handler.session = future.getSession();
		return handler;
	}
}
