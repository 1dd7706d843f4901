/*
 * Picks a route key string from a process context's contents.
 */
package com.draletro.processflow.core.flow;

import com.draletro.processflow.core.ctx.ProcessContext;

public interface RouteCalculator {

	public String getRouteKey(ProcessContext ctx);
}
