// Stand-in for the lightcomm comm layer, which no registry serves: only the members this project calls.
package com.lightcomm.comm.common.entity;

import java.io.Serializable;

public class CommMessage implements Serializable {

	private Object messageObject = null;

	public CommMessage() {}

	public Object getMessageObject() {
		return messageObject;
	}

	public void setMessageObject(Object messageObject) {
		this.messageObject = messageObject;
	}
}
