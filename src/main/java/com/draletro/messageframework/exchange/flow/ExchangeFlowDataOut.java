/*
 * Sends a process context out through an ExchangeConnector. doSend copies the context properties
 * into a fresh ExchangeDataInfo, takes the content from the transformer output or directly from
 * the payload, and passes the result to the connector. When setPayLoad is true, the properties and
 * content of that object are written back into the context afterwards. doRecieve returns null.
 */
package com.draletro.messageframework.exchange.flow;

import com.draletro.messageframework.exchange.connector.ExchangeConnector;
import com.draletro.messageframework.exchange.entity.ExchangeContent;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.entity.ExchangeDataInfo;
import com.draletro.messageframework.exchange.tools.transform.DataTransformer;
import com.draletro.processflow.core.ctx.ProcessContext;

public class ExchangeFlowDataOut implements FlowDataOut {

	private ExchangeConnector conn = null;
	private DataTransformer transformer = null;
	private boolean setPayLoad = false;
	
	public boolean isSetPayLoad() {
		return setPayLoad;
	}

	public void setSetPayLoad(boolean setPayLoad) {
		this.setPayLoad = setPayLoad;
	}

	public void doSend(ProcessContext data) throws Exception {
		
		ExchangeData edata = new ExchangeDataInfo();
		
		//get properties
		edata.setProperties(data.getProperties());
		
		ExchangeContent srcContent = null;
		//transform data
		try {
			// With a transformer, the whole context is its input and its result must be an
			// ExchangeContent; without one, the payload itself must be.
			if (transformer != null)
				srcContent = (ExchangeContent)transformer.doTransform(data);
			else
				srcContent = (ExchangeContent)data.getPayload();
		}
		catch(Exception e) {
			// The failure is printed and then rethrown, so the connector is not called.
			e.printStackTrace();
			throw e;
		}
		
		edata.setExchangeContent(srcContent);
		
		//send data
		conn.doSend(edata);
		
		// Runs after conn.doSend, so whatever edata holds once the send returns is what reaches
		// the context.
		if (isSetPayLoad()) {
			data.setProperties(edata.getProperties());
			data.setPayload(edata.getExchangeContent());
		}
	}

	@Override
	public ProcessContext doRecieve() {
		return null;
	}

	public ExchangeConnector getConn() {
		return conn;
	}

	public void setConn(ExchangeConnector conn) {
		this.conn = conn;
	}

	public DataTransformer getTransformer() {
		return transformer;
	}

	public void setTransformer(DataTransformer transformer) {
		this.transformer = transformer;
	}

}
