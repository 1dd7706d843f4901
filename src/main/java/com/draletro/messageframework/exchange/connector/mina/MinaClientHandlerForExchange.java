/*
 * Extends the communication library's client handler so that each incoming CommMessage is
 * converted to ExchangeData. The result goes to the configured listener before the parent handler
 * processes the message. Anything other than a CommMessage is rejected with an exception naming
 * its class.
 */
package com.draletro.messageframework.exchange.connector.mina;

import com.draletro.messageframework.exchange.connector.ExchangeConnectorListener;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.tools.transform.DataTransformer;
import com.draletro.messageframework.exchange.tools.transform.Exchange2CommTransformer;
import com.draletro.messageframework.exchange.tools.transform.TransformCommonProcess;
import com.lightcomm.comm.common.entity.CommMessage;
import com.lightcomm.comm.server.client.ComClientHandler;

import org.apache.mina.core.session.IoSession;

/**
 * @Description:专门为客户端提供的扩展，将收到的CommMessage转换为ExchangeData并交给监听器
 */
public class MinaClientHandlerForExchange extends ComClientHandler{
    public ExchangeConnectorListener getExchangeListener() {
        return exchangeListener;
    }

    public void setExchangeListener(ExchangeConnectorListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }

    public DataTransformer getDataTransformer() {
        return dataTransformer;
    }

    public void setDataTransformer(DataTransformer dataTransformer) {
        this.dataTransformer = dataTransformer;
    }

    /**
     * Must be set before messages arrive, because messageReceived calls it without a null check.
     */
    private ExchangeConnectorListener exchangeListener = null;

    /**
     * By default converts CommMessage to ExchangeData; it can be replaced through
     * setDataTransformer.
     */
    private DataTransformer dataTransformer = new TransformCommonProcess(new Exchange2CommTransformer(),CommMessage.class, ExchangeData.class);

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {

        // The listener runs first; if the conversion or the listener throws, the parent's
        // messageReceived is skipped.
        if (message instanceof CommMessage) {
            //暂时假设封包和组包都由底层进行
            exchangeListener.onMessage((ExchangeData) dataTransformer.doTransform(message));
            super.messageReceived(session,message);
        } else {
            throw new Exception("Invalid data type, excpect CommMessage, which is [" + message.getClass().getName() + "]");
        }
    }
}
