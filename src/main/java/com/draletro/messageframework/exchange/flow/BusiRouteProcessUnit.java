/*
 * Dispatches a context to another flow chosen by the message type in the head of its payload. The
 * type-to-flow mapping is filled through setBusiMap or setBusiRoute before doBusi runs. doBusi
 * reads the payload as ExchangeContent and hands the same context to the matched flow.
 */
package com.draletro.messageframework.exchange.flow;

import com.draletro.messageframework.exchange.entity.ExchangeContent;
import com.draletro.processflow.core.ctx.ProcessContext;
import com.draletro.processflow.core.flow.ProcessFlow;
import com.draletro.processflow.core.process.ProcessUnit;

import java.util.HashMap;
import java.util.Map;

public class BusiRouteProcessUnit implements ProcessUnit {

	//busi flow mapping
	private Map<String, ProcessFlow> busiMap	= new HashMap<String, ProcessFlow>();

	public Map<String, ProcessFlow> getBusiMap() {
		return busiMap;
	}

	/**
	 * Adds entries to the existing map; a null argument is ignored, and earlier routes stay unless
	 * the same key overwrites them.
	 */
	public void setBusiMap(Map<String, ProcessFlow> busiMap) {
		if (busiMap != null)
			this.busiMap.putAll(busiMap);
	}
	
	public ProcessFlow getBusiRoute(String key){
		return busiMap.get(key);
	}
	
	public void setBusiRoute(String key, ProcessFlow flow){
		busiMap.put(key, flow);
	}
	
	public void doBusi(ProcessContext ctx) throws Exception {

		ExchangeContent data = (ExchangeContent)ctx.getPayload();
		String key = data.getExchangeHead().getMessageType();
		
		ProcessFlow nextFlow = getBusiRoute(key);
		// An unknown message type fails the step with an exception that names the type.
		if (nextFlow == null)
			throw new Exception("no busi route for message type [" + key + "]");
		
		//run next flow
		nextFlow.runFlow(ctx);
	}

}
