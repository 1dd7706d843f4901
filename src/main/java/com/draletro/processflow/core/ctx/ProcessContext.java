/*
 * Carries a properties map and a payload object between process steps.
 */
package com.draletro.processflow.core.ctx;

import java.util.Map;

public interface ProcessContext {

	public Map<String, Object> getProperties();
	public void setProperties(Map<String, Object> properties);

	public Object getPayload();
	public void setPayload(Object payload);
}
