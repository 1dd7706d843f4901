/*
 * Records in the inherited session properties, under REQREP_FLAG, the message kind that the first
 * character of an eight-character session flag selects; the getter returns null.
 */
package com.draletro.messageframework.hfafc.entity;

import com.draletro.messageframework.exchange.entity.ExchangeHeadInfo;

public class MessageHead extends ExchangeHeadInfo{
	public void setSessionFlag(String sessionFlag) {
		// Only the length is checked here, and the last seven characters are never read.
		if (sessionFlag.length() == 8) {
			// the first digit selects request, reply or MAC reply
			String _head = sessionFlag.substring(0, 1);
			// Comparing one-character strings orders digits as numbers, so a flag starting with 5
			// gives REP, while letters or symbols reach the throw.
			if (_head.compareTo("0") >= 0 && _head.compareTo("3") <= 0) {
				super.setSessionProp("REQREP_FLAG", "REQ");
				
			} else if (_head.compareTo("4") >= 0 && _head.compareTo("7") <= 0) {
				super.setSessionProp("REQREP_FLAG", "REP");
				
			} else if (_head.compareTo("8") >= 0  && _head.compareTo("9") <= 0) {
				super.setSessionProp("REQREP_FLAG", "MACKREP");
				
			} else {
				throw new IllegalArgumentException(
						"invalid reqrep flag， sessionFlag is["
								+ sessionFlag + "]");
			}
		} else {
			throw new IllegalArgumentException(
					"invalid session flag String， which is[" + sessionFlag + "]");
		}
	}
	
	public String getSessionFlag(){
		return null;
	}
}
