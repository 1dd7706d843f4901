package com.draletro.messageframework.exchange.connector;

import com.draletro.messageframework.exchange.entity.ExchangeData;

/**
 * @Description:数据交换监听器
 */
public interface ExchangeConnectorListener {
	
	
	/**
	 * @Description:消息到达时触发
	 */
	void onMessage(ExchangeData ecData);

}
