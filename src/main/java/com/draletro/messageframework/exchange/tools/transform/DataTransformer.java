/*
 * Converter contract: one form builds and returns a new target, and the other fills a destination
 * supplied by the caller.
 */
package com.draletro.messageframework.exchange.tools.transform;

public interface DataTransformer  {

	public Object doTransform(Object inData) throws Exception;
	
	public void doTransform(Object src, Object dst) throws Exception;
}
