/*
 * Handles MINA message receipt by converting each CommMessage from a session to ExchangeData and
 * handing it to the configured listener. Any other object type raises an exception that names its
 * class.
 */
package com.draletro.messageframework.exchange.connector.mina;

import com.draletro.messageframework.exchange.connector.ExchangeConnectorListener;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.tools.transform.DataTransformer;
import com.draletro.messageframework.exchange.tools.transform.Exchange2CommTransformer;
import com.draletro.messageframework.exchange.tools.transform.TransformCommonProcess;
import com.lightcomm.comm.common.entity.CommMessage;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * @Description:MINA处理器，将收到的CommMessage转换为ExchangeData并交给监听器
 */
public class MinaHandlerForExchange extends IoHandlerAdapter {


    /**
     * Called for every message without a null check, so it must be set before messages arrive.
     */
    private ExchangeConnectorListener exchangeListener = null;

    /**
     * By default converts between CommMessage and ExchangeData. The session is not passed on, so
     * the listener cannot reply through it.
     */
    private DataTransformer dataTransformer = new TransformCommonProcess(new Exchange2CommTransformer(),CommMessage.class,ExchangeData.class);

    @Override
    public void messageReceived(IoSession ioSession, Object message) throws Exception {
        if (message instanceof CommMessage) {
            //暂时假设封包和组包都由底层进行
            exchangeListener.onMessage((ExchangeData)dataTransformer.doTransform(message));
        } else {
            throw new Exception("Invalid data type, excpect CommMessage, which is [" + message.getClass().getName() + "]");
        }

    }

    public ExchangeConnectorListener getExchangeListener() {
        return exchangeListener;
    }

    public void setExchangeListener(ExchangeConnectorListener exchangeListener) {
        this.exchangeListener = exchangeListener;
    }
}
