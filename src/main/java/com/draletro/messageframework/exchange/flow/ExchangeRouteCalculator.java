package com.draletro.messageframework.exchange.flow;

import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.processflow.core.ctx.ProcessContext;
import com.draletro.processflow.core.flow.RouteCalculator;

@Deprecated
public class ExchangeRouteCalculator implements RouteCalculator{

	public String getRouteKey(ProcessContext ctx) {
		ExchangeData data = (ExchangeData)ctx.getPayload();
		return data.getExchangeContent().getExchangeHead().getMessageType();
	}
}
