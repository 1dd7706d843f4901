/*
 * Runs one flow over a context, which may throw any exception.
 */
package com.draletro.processflow.core.flow;

import com.draletro.processflow.core.ctx.ProcessContext;

public interface ProcessFlow {

	public void runFlow(ProcessContext ctx) throws Exception;
}
