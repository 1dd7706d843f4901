/*
 * Process unit whose doBusi does nothing and returns at once, leaving the context unchanged.
 */
package com.draletro.messageframework.exchange.flow;

import com.draletro.processflow.core.ctx.ProcessContext;
import com.draletro.processflow.core.process.ProcessUnit;

public class FlowConnectUnit implements ProcessUnit {

	public void doBusi(ProcessContext data) throws Exception {
		return;
	}
}
