/*
 * Output side of a flow: doSend pushes a context out, and doRecieve yields one.
 */
package com.draletro.messageframework.exchange.flow;

import com.draletro.processflow.core.ctx.ProcessContext;

public interface FlowDataOut {

	public void doSend(ProcessContext data) throws Exception;
	
	public ProcessContext doRecieve();
}
