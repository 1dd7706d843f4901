package com.draletro.messageframework.exchange.connector;

import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.processflow.core.ctx.DefaultProcCtx;
import com.draletro.processflow.core.ctx.ProcessContext;
import com.draletro.processflow.core.flow.ProcessFlow;

/**
 * @Description: 用于将接受到的ExchangeData 路由到内部流程中执行
 */
public class ExchangeFlowConnectorListener implements ExchangeConnectorListener {
    private ProcessFlow flow = null;



    /**
     * Each message gets a fresh context holding its properties and content, so nothing carries
     * over between messages. Flow errors are rethrown to the caller.
     */
    @Override
    public void onMessage(ExchangeData ecData) {
        ProcessContext ctx = new DefaultProcCtx();
        ctx.setProperties(ecData.getProperties());
        ctx.setPayload(ecData.getExchangeContent());
        try {
            flow.runFlow(ctx);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public ProcessFlow getFlow() {
        return flow;
    }

    public void setFlow(ProcessFlow flow) {
        this.flow = flow;
    }
}
