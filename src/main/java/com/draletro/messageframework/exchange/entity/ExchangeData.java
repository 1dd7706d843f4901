/*
 * Wraps an ExchangeContent together with a map of named properties; this is the shape handed to a
 * connector when sending.
 */
package com.draletro.messageframework.exchange.entity;

import java.util.Map;

public interface ExchangeData {

	public Map<String, Object> getProperties();
	public void setProperties(Map<String, Object> properties);
	
	public ExchangeContent getExchangeContent();
	public void setExchangeContent(ExchangeContent exchangeContent);
}
