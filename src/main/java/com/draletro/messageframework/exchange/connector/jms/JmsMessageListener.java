package com.draletro.messageframework.exchange.connector.jms;

import com.draletro.messageframework.exchange.connector.ExchangeConnectorListener;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.tools.transform.DataTransformer;
import com.draletro.messageframework.exchange.tools.transform.Exchange2JmsTransformer;
import com.draletro.messageframework.exchange.tools.transform.TransformCommonProcess;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

/**
 * @Description: JMS消息监听器，主要负责将接受到的JMS信息转变为Exchange data并交给连接器
 */
public class JmsMessageListener implements MessageListener {
    /**
     * Must be set before messages arrive.
     */
    private ExchangeConnectorListener listener = null;

    private DataTransformer transformer = new TransformCommonProcess(new Exchange2JmsTransformer(), ObjectMessage.class,ExchangeData.class);

    /**
     * Converts the JMS message and hands it to the listener. Conversion and listener errors are
     * rethrown, so the JMS container sees the failure and can redeliver the message.
     */
    public void onMessage(Message jmsMessage) {
        try {
            listener.onMessage((ExchangeData) transformer.doTransform(jmsMessage));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public ExchangeConnectorListener getListener() {
        return listener;
    }

    public void setListener(ExchangeConnectorListener listener) {
        this.listener = listener;
    }

    public DataTransformer getTransformer() {
        return transformer;
    }

    public void setTransformer(DataTransformer transformer) {
        this.transformer = transformer;
    }
}
