/*
 * Serializable contract pairing a message head, which carries the message type, with an untyped
 * body.
 */
package com.draletro.messageframework.exchange.entity;

import java.io.Serializable;

public interface ExchangeContent extends Serializable{
	
	public ExchangeHead getExchangeHead();
	public void setExchangeHead(ExchangeHead exchangeHead);
	
	public Object getExchangeBody();
	public void setExchangeBody(Object body);
}
