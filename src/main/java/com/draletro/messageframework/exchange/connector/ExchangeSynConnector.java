/*
 * Declares a send that blocks for the reply and returns it to the caller as ExchangeData.
 */
package com.draletro.messageframework.exchange.connector;

import com.draletro.messageframework.exchange.entity.ExchangeData;

/**
 * @Description:同步模式交换器
 */
public interface ExchangeSynConnector {

    ExchangeData doSend(ExchangeData messageData);

}
