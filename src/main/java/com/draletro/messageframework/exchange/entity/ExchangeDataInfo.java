/*
 * Default ExchangeData that starts with an empty property map and an empty ExchangeContentInfo, so
 * callers can fill in the content without creating it first.
 */
package com.draletro.messageframework.exchange.entity;

import java.util.HashMap;
import java.util.Map;

public class ExchangeDataInfo implements ExchangeData {

	private Map<String, Object> props = new HashMap<String, Object>();
	private ExchangeContent exchangeContent = new ExchangeContentInfo();
	
	public Map<String, Object> getProperties() {
		
		return props;
	}

	/**
	 * Merges into the existing map rather than replacing it: keys from the argument overwrite, and
	 * other keys stay.
	 */
	public void setProperties(Map<String, Object> prop) {
		
		props.putAll(prop);
	}
	
	public ExchangeContent getExchangeContent() {
		
		return exchangeContent;
	}

	public void setExchangeContent(ExchangeContent exchangeContent) {
		
		this.exchangeContent = exchangeContent;
	}
}
