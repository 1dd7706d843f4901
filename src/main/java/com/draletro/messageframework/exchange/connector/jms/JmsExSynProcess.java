/*
 * Stamps a correlation value on an outgoing JMS request and builds the selector that picks replies
 * carrying the same value.
 */
package com.draletro.messageframework.exchange.connector.jms;

import com.draletro.messageframework.exchange.entity.ExchangeData;

import javax.jms.Message;

/**
 * @Description:jms的同步处理的帮助接口，由于JMS本身无法保证消息和发送者的一一对应，因此，需要有一个关联机制：
 * 请求消息中写入的关联值应和生成messageSelector时使用的关联值一致。
 */
public interface JmsExSynProcess {

    void doReqMessage(ExchangeData reqData, Message jmsMessage) throws Exception;

    String getMessageSelector(ExchangeData reqData, Message jmsMessage);

}
