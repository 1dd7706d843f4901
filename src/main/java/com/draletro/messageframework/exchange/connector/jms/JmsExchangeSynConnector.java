/*
 * Sends ExchangeData over JMS as a request, blocks until a reply arrives on a second destination,
 * and returns that reply converted back to ExchangeData. The transformer builds the request inside
 * the JmsTemplate callback, and the optional correlation processor tags it. The same processor
 * then supplies the selector used to pick the reply. Without a processor, any reply on the reply
 * destination is taken.
 */
package com.draletro.messageframework.exchange.connector.jms;

import com.draletro.messageframework.exchange.connector.ExchangeSynConnector;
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
 * @Description: 提供基于JMS同步协议的数据交换连接器。
 */
public class JmsExchangeSynConnector implements ExchangeSynConnector {
    /**
     * jms发送handler
     */
    private JmsTemplate jmsHandler = null;

    /**
     * 请求消息队列
     */
    private Destination reqDestination;

    /**
     * 应答消息队列
     */
    private Destination repDestination;

    private DataTransformer transformer = new TransformCommonProcess(new Exchange2JmsTransformer(), ObjectMessage.class, ExchangeData.class);

    /**
     * 用于同步的处理器
     */
    private JmsExSynProcess synProcessor;

    @Override
    public ExchangeData doSend(ExchangeData data) {
        // A null request sends nothing and returns null at once.
        if (data == null) {
            return null;
        }
        // Transform and correlation failures are rethrown as RuntimeException from the send, so
        // the wait for a reply never starts.
        jmsHandler.send(reqDestination, new MessageCreator() {
            @Override
            public Message createMessage(Session session) throws JMSException {
                ObjectMessage message = session.createObjectMessage();
                try {
                    transformer.doTransform(data, message);
                } catch (Exception e) {
                    // A failed transform or correlation step is thrown to the caller, and nothing
                    // is sent.
                    throw new RuntimeException(e);
                }
                if (synProcessor != null) {
                    try {
                        synProcessor.doReqMessage(data, message);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                return message;
            }
        });

        //等待应答
        String messageSelector = null;
        // The selector is built from the request data alone, which is why the message argument is
        // null. It must match what doReqMessage wrote: for example, sessionId = 'abc1' for a
        // request whose head has session id abc1.
        if (synProcessor != null) {
            //如果设置了同步处理器，就按照指定的规则进行数据选择调整
            messageSelector = synProcessor.getMessageSelector(data, null);
        }
        // Waits according to the template's receive timeout; a null selector accepts the first
        // message on the reply destination.
        Message jmsReplyMessage = jmsHandler.receiveSelected(repDestination, messageSelector);
        try {
            // A reply that cannot be converted is printed and returned as null, so callers get
            // null both for a null request and for an unreadable reply.
            return (ExchangeData) transformer.doTransform(jmsReplyMessage);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public JmsTemplate getJmsHandler() {
        return jmsHandler;
    }

    public void setJmsHandler(JmsTemplate jmsHandler) {
        this.jmsHandler = jmsHandler;
    }

    public Destination getReqDestination() {
        return reqDestination;
    }

    public void setReqDestination(Destination reqDestination) {
        this.reqDestination = reqDestination;
    }

    public Destination getRepDestination() {
        return repDestination;
    }

    public void setRepDestination(Destination repDestination) {
        this.repDestination = repDestination;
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
