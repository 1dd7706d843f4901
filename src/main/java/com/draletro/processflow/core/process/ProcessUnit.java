/*
 * Does one business step on a context and may throw any exception.
 */
package com.draletro.processflow.core.process;

import com.draletro.processflow.core.ctx.ProcessContext;

public interface ProcessUnit {

	public void doBusi(ProcessContext ctx) throws Exception;
}
