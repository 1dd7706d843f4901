package com.draletro.messageframework.exchange.connector;

import com.draletro.messageframework.exchange.entity.ExchangeData;

/**
 * @Description: 数据交换连接器，主要用于在不同的框架下传输数据,只负责数据传输不需要回复的方式
 */
public interface ExchangeConnector {
    /**
     * @Description: 数据交换接口之-发送
     */
    void doSend(ExchangeData messageData) throws Exception;

    /**
     * @Description: 数据交换接口之-接收
     */
    ExchangeData doRecieve() throws Exception;
}
