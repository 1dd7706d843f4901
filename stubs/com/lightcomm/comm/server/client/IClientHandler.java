// Stand-in for the lightcomm comm layer, which no registry serves: only the members this project calls.
package com.lightcomm.comm.server.client;

import com.lightcomm.comm.common.entity.CommMessage;

public interface IClientHandler {

	public Object getClientStatus(String key);

	public void asynSend(CommMessage message);

	/** The next message received; with wait false, null when none is there yet. */
	public CommMessage asynRecieve(boolean wait) throws InterruptedException;
}
