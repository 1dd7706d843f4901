/*
 * Routing and session metadata of a message: type, protocol version, sender, receiver and session
 * id, plus session properties reachable as a whole map or per key.
 */
package com.draletro.messageframework.exchange.entity;

import java.util.Map;

public interface ExchangeHead{
	
	/**
	 * The message type is the key that the route unit and the type extractor read.
	 */
	public String getMessageType();
	public void setMessageType(String messType);
	
	public String getProtocalVersion();
	public void setProtocalVersion(String ver);
	
	public String getSenderId();
	public void setSenderId(String senderId);
	
	public String getReceiverId();
	public void setReceiverId(String receiverId);
	
	public String getSessionId();
	public void setSessionId(String sesionId);
	
	public Map<String, Object> getSessionProps();
	public void setSessionProps(Map<String, Object> sessionProps);
	
	public Object getSessionProp(String key);
	public void setSessionProp(String key, Object prop);
}
