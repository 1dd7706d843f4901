/*
 * Implements the HeadBodyPackProcessor type-extraction hook by reading the message type from an
 * ExchangeHead; any other head object is rejected with an exception naming its class.
 */
package com.draletro.messageframework.exchange.tools.transform;

import com.draletro.messageframework.exchange.entity.ExchangeHead;
import com.lightcomm.comm.common.filter.protocolcodec.app.HeadBodyPackProcessor;

public class ExchangeTypeExtractor implements HeadBodyPackProcessor.ExtractMessType {

	public String getMessType(Object data) {
		
		if(data instanceof ExchangeHead)
			return ((ExchangeHead)data).getMessageType();
		else
			throw new IllegalArgumentException(new StringBuilder()
			.append("data type is not ExchangeHead, which is [")
			.append(data.getClass().getName()).append("]").toString());
	}

}
