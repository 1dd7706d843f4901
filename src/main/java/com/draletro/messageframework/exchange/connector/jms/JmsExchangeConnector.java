/*
 * Sends ExchangeData one way over JMS through a Spring JmsTemplate to a single configured
 * destination. doSend builds an ObjectMessage inside the template's callback and fills it with the
 * transformer. If a correlation processor is set, it adds its property before the template sends
 * the message. doRecieve returns nothing, so this connector only sends.
 */
package com.draletro.messageframework.exchange.connector.jms;

import com.draletro.messageframework.exchange.connector.ExchangeConnector;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.tools.transform.DataTransformer;
import com.draletro.messageframework.exchange.tools.transform.Exchange2JmsTransformer;
import com.draletro.messageframework.exchange.tools.transform.TransformCommonProcess;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

/**
 * @Description:基于jms异步协议的消息交换连接器，该连接器只负责消息的交换，不接受返回结果。
 */
public class JmsExchangeConnector implements ExchangeConnector {
    /**
     * jms发送handler
     */
    private JmsTemplate jmsHandler = null;

    /**
     * Target of every send, set through its setter.
     */
    private Destination destination;

    /**
     * By default maps ExchangeData to and from ObjectMessage through Exchange2JmsTransformer; it
     * can be replaced through setTransformer.
     */
    private DataTransformer transformer = new TransformCommonProcess(new Exchange2JmsTransformer(), ObjectMessage.class, ExchangeData.class);

    /**
     * 用于同步的处理器
     */
    private JmsExSynProcess synProcessor;

    @Override
    public void doSend(ExchangeData data) {
        // The message is created inside the template callback because a JMS message is made by a
        // Session, and the template supplies the session it opens for this send.
        jmsHandler.send(destination, new MessageCreator() {
            @Override
            public Message createMessage(Session session) throws JMSException {
                ObjectMessage message = session.createObjectMessage();
                try {
                    transformer.doTransform(data, message);
                } catch (Exception e) {
                    // A failed transform is thrown, so the correlation step below never runs.
                    throw new RuntimeException(e);
                }
                // Correlation is optional; without a processor, no correlation property is added
                // at this step.
                if (synProcessor != null) {
                    try {
                        synProcessor.doReqMessage(data, message);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                // Either step's failure reaches the caller of doSend, and nothing is sent.
                return message;
            }
        });
    }

    /**
     * Always returns null, because this connector does not read messages.
     */
    @Override
    public ExchangeData doRecieve() {
        return null;
    }

    public JmsTemplate getJmsHandler() {
        return jmsHandler;
    }

    public void setJmsHandler(JmsTemplate jmsHandler) {
        this.jmsHandler = jmsHandler;
    }

    public Destination getDestination() {
        return destination;
    }

    public void setDestination(Destination destination) {
        this.destination = destination;
    }

    public DataTransformer getTransformer() {
        return transformer;
    }

    public void setTransformer(DataTransformer transformer) {
        this.transformer = transformer;
    }

    public JmsExSynProcess getSynProcessor() {
        return synProcessor;
    }

    public void setSynProcessor(JmsExSynProcess synProcessor) {
        this.synProcessor = synProcessor;
    }
}
