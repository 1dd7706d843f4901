/*
 * Keys a head-body message by the sender ID in its head: setKeySource stores it and getKey reads
 * it.
 */
package com.draletro.messageframework.hfafc.comm.sessioncontrol;

import com.draletro.common.tools.sessioncontrol.DataWrapper;
import com.draletro.messageframework.exchange.entity.ExchangeHead;
import com.lightcomm.comm.common.filter.protocolcodec.app.HeadBodyPackProcessor;

public class ExchangeDataWrapper implements DataWrapper{
	private HeadBodyPackProcessor.HeadBodyMessage data = null;
	

	/**
	 * Needs setKeySource called first with a message whose head is an ExchangeHead; otherwise this
	 * throws.
	 */
	public String getKey() {
		return ((ExchangeHead)data.getHeadMessage()).getSenderId(); 
	}

	@Override
	public Object getKeySource() {
		return data;
	}

	@Override
	public void setKeySource(Object keySource) {
		this.data =(HeadBodyPackProcessor.HeadBodyMessage) keySource;
		
	}

}
