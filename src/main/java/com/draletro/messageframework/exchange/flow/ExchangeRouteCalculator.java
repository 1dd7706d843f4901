/*
 * Deprecated route calculator that uses the message type from the head of the context payload,
 * read as ExchangeContent, as the route key; BusiRouteProcessUnit reads the same key itself.
 */
package com.draletro.messageframework.exchange.flow;

import com.draletro.messageframework.exchange.entity.ExchangeContent;
import com.draletro.processflow.core.ctx.ProcessContext;
import com.draletro.processflow.core.flow.RouteCalculator;

@Deprecated
public class ExchangeRouteCalculator implements RouteCalculator{

	public String getRouteKey(ProcessContext ctx) {
		ExchangeContent data = (ExchangeContent)ctx.getPayload();
		return data.getExchangeHead().getMessageType();
	}
}
