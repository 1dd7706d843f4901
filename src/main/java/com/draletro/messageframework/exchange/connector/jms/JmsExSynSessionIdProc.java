/*
 * Correlates JMS requests and replies through the exchange head's session id, which is written as
 * the sessionId string property and matched by a selector on that property.
 */
package com.draletro.messageframework.exchange.connector.jms;

import com.draletro.messageframework.exchange.entity.ExchangeData;

import javax.jms.JMSException;
import javax.jms.Message;

/**
 * @Description:用sessionId作为matchcode进行关联。
 */
public class JmsExSynSessionIdProc implements JmsExSynProcess {

    @Override
    public void doReqMessage(ExchangeData reqData, Message jmsMessage) throws JMSException {
        jmsMessage.setStringProperty("sessionId", reqData.getExchangeContent().getExchangeHead().getSessionId());
    }

    @Override
    public String getMessageSelector(ExchangeData reqData, Message jmsMessage) {
        StringBuilder sb = new StringBuilder();
        // For a head with session id abc1 this yields sessionId = 'abc1'; the jmsMessage argument
        // is not read.
        sb.append("sessionId").append(" = ").append("'").append(reqData.getExchangeContent().getExchangeHead().getSessionId()).append("'");
        return sb.toString();
    }
}
