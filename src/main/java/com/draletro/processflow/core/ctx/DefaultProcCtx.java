/*
 * Keeps a flow's properties map and payload in plain fields.
 */
package com.draletro.processflow.core.ctx;

import java.util.HashMap;
import java.util.Map;

public class DefaultProcCtx implements ProcessContext {

	private Map<String, Object> props = new HashMap<String, Object>();
	private Object payload = null;

	public Map<String, Object> getProperties() {
		return props;
	}

	/**
	 * Merges the entries into the existing map rather than replacing it; a null argument throws
	 * NullPointerException.
	 */
	public void setProperties(Map<String, Object> prop) {
		props.putAll(prop);
	}

	public Object getPayload() {
		return payload;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}
}
