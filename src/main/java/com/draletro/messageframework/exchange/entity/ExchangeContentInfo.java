/*
 * Plain mutable holder for the head and body; both start null, and the setters store the given
 * references without any check.
 */
package com.draletro.messageframework.exchange.entity;

public class ExchangeContentInfo implements ExchangeContent {

	private ExchangeHead head = null;
	private Object  body = null;
	
	public ExchangeHead getExchangeHead() {
		return head;
	}

	public void setExchangeHead(ExchangeHead head) {
		this.head = head;
	}

	public Object getExchangeBody() {
		return body;
	}

	public void setExchangeBody(Object body) {
		this.body = body;
	}

}
