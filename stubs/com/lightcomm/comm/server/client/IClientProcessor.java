// Stand-in for the lightcomm comm layer, which no registry serves: only the members this project calls.
package com.lightcomm.comm.server.client;

import java.net.InetSocketAddress;

public interface IClientProcessor {

	/** A client connected to address, or null when it can't connect. */
	public IClientHandler getWorkingClient(InetSocketAddress address);
}
