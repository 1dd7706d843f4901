/*
 * Holds the head of an exchange message: type, protocol version, sender, receiver and session id,
 * plus a map of extra session properties. The fields are read and written through plain accessors,
 * and getSessionProp and setSessionProp work directly on the shared map.
 */
package com.draletro.messageframework.exchange.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ExchangeHeadInfo implements ExchangeHead, Serializable {

	private String messageType = null;
	private String protocalVersion = null;
	private String senderId = null;
	private String receiverId = null;
	private String sessionId = null;
	/**
	 * Starts as an empty HashMap, so the single-property accessors work without a prior
	 * setSessionProps call.
	 */
	private Map<String, Object> sessionProps = new HashMap<String, Object>();

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messType) {
		this.messageType = messType;
	}

	public String getProtocalVersion() {
		return protocalVersion;
	}

	public void setProtocalVersion(String ver) {
		this.protocalVersion = ver;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sesionId) {
		this.sessionId = sesionId;
	}

	public Map<String, Object> getSessionProps() {
		return sessionProps;
	}

	/**
	 * Replaces the map by reference, so later setSessionProp calls write into the caller's map;
	 * passing null makes both single-property accessors throw NullPointerException.
	 */
	public void setSessionProps(Map<String, Object> sessionProps) {
		this.sessionProps = sessionProps;
	}

	public Object getSessionProp(String key) {
		return sessionProps.get(key);
	}

	public void setSessionProp(String key, Object prop) {
		sessionProps.put(key, prop);
	}
}
