/*
 * Moves an ExchangeContent between ExchangeData and a JMS ObjectMessage by storing it as the
 * message object or reading it back from there.
 */
package com.draletro.messageframework.exchange.tools.transform;

import com.draletro.messageframework.exchange.entity.ExchangeContent;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.entity.ExchangeDataInfo;

import javax.jms.ObjectMessage;

public class Exchange2JmsTransformer implements DataTransformer{
	
	public Object doTransform(Object inData) throws Exception {
		
		Object dst = null;
		// A JMS message cannot be created here, so the one-argument form only converts toward
		// ExchangeData; any other input is treated as an ObjectMessage.
		if (inData instanceof ExchangeData) {
			throw new IllegalArgumentException("can not return jms Message in doTransform");
		}
		dst = new ExchangeDataInfo();
		doTransform(inData, dst);			
		
		return dst;
	}
	
	public void doTransform(Object src, Object dst) throws Exception {
		// The source type sets the direction, and the destination is cast to the opposite type.
		if (src instanceof ExchangeData)
			doTrans((ExchangeData)src, (ObjectMessage)dst);
		else
			doTrans((ObjectMessage)src, (ExchangeData)dst);			
	}

    public void doTrans(ExchangeData src, ObjectMessage dst) throws Exception {
    	
    	dst.setObject(src.getExchangeContent());
    }
    
    public void doTrans(ObjectMessage src, ExchangeData dst) throws Exception {
    	
    	// The message object must be an ExchangeContent.
    	dst.setExchangeContent((ExchangeContent)src.getObject());
    }
}
