/*
 * Converts between ExchangeData and a CommMessage whose message object is a HeadBodyMessage. The
 * one-argument form picks the direction from the input type, creates an empty target and delegates
 * to the two-argument form. That form maps the exchange head to the message head and the exchange
 * body to the message body, in either direction.
 */
package com.draletro.messageframework.exchange.tools.transform;

import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.entity.ExchangeDataInfo;
import com.draletro.messageframework.exchange.entity.ExchangeHead;
import com.lightcomm.comm.common.entity.CommMessage;
import com.lightcomm.comm.common.filter.protocolcodec.app.HeadBodyPackProcessor;

public class Exchange2CommTransformer implements DataTransformer{

	public Object doTransform(Object inData) throws Exception {
		
		Object dst = null;
		if (inData instanceof CommMessage) {
			dst = new ExchangeDataInfo();
			doTransform(inData, dst);
		}		
		else if (inData instanceof ExchangeData) {
			dst = new CommMessage();
			doTransform(inData, dst);			
		}
		
		// Input that is neither a CommMessage nor an ExchangeData yields null.
		return dst;
	}
	public void doTransform(Object src, Object dst) throws Exception {
		if (src instanceof CommMessage) {
			CommMessage inMess = (CommMessage) src;

			Object messObj = inMess.getMessageObject();
			// Incoming messages must already be decoded into head and body; anything else is
			// rejected with its class name.
			if (!(messObj instanceof HeadBodyPackProcessor.HeadBodyMessage)) {
				throw new Exception(new StringBuilder()
						.append("Invalid data type, excpect HeadBodyMessage, which is [")
						.append(messObj.getClass().getName()).append("]")
						.toString());
			}
			HeadBodyPackProcessor.HeadBodyMessage headBodyMess = (HeadBodyPackProcessor.HeadBodyMessage) messObj;

			Object headObj = headBodyMess.getHeadMessage();
			// The head must itself be an ExchangeHead so that the exchange content can hold it.
			if (!(headObj instanceof ExchangeHead)) {
				throw new Exception(new StringBuilder()
						.append("Invalid data type, excpect ExchangeHead, which is [")
						.append(headObj.getClass().getName()).append("]")
						.toString());
			}			
			
			ExchangeData data = (ExchangeData)dst;
			// Writes into the content object the destination already holds, so dst must come with
			// one, as ExchangeDataInfo does.
			data.getExchangeContent().setExchangeHead((ExchangeHead)headObj);
			data.getExchangeContent().setExchangeBody(headBodyMess.getBodyMessage());
		}
		else if (src instanceof ExchangeData) {
			ExchangeData inMess = (ExchangeData)src;
			
			HeadBodyPackProcessor.HeadBodyMessage messObj = new HeadBodyPackProcessor.HeadBodyMessage();
			// The outgoing message reuses the head and body references from the exchange content.
			messObj.setHeadMessage(inMess.getExchangeContent().getExchangeHead());
			messObj.setBodyMessage(inMess.getExchangeContent().getExchangeBody());
			
			CommMessage outData = (CommMessage)dst;
			outData.setMessageObject(messObj);
		}
		else
			throw new Exception(new StringBuilder()
					.append("Invalid in data type, which is [")
					.append(src.getClass().getName()).append("]")
					.toString());
	}

}
