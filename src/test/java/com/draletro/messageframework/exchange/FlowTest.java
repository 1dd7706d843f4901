/*
 * Checks both ends of a flow without any transport. ExchangeFlowConnectorListener turns incoming
 * data into a context and runs the routed flow, and ExchangeFlowDataOut sends a context through a
 * connector. Lambdas and an anonymous connector stand in for the real parts and record what
 * reaches them.
 */
package com.draletro.messageframework.exchange;

import static com.draletro.messageframework.example.ExchangeExample.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.draletro.messageframework.exchange.connector.ExchangeConnector;
import com.draletro.messageframework.exchange.connector.ExchangeFlowConnectorListener;
import com.draletro.messageframework.exchange.entity.ExchangeContent;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.flow.BusiRouteProcessUnit;
import com.draletro.messageframework.exchange.flow.ExchangeFlowDataOut;
import com.draletro.messageframework.exchange.tools.transform.DataTransformer;
import com.draletro.processflow.core.ctx.DefaultProcCtx;
import com.draletro.processflow.core.ctx.ProcessContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FlowTest {

    @Test
    public void listenerRunsTheFlowOfTheMessageType() {
        List<ProcessContext> ran = new ArrayList<ProcessContext>();
        BusiRouteProcessUnit router = new BusiRouteProcessUnit();
        // ran::add acts as the flow for type T, recording each context that reaches it.
        router.setBusiRoute("T", ran::add);
        router.setBusiRoute("FAIL", ctx -> { throw new IllegalStateException("flow failed"); });
        ExchangeFlowConnectorListener listener = new ExchangeFlowConnectorListener();
        listener.setFlow(router::doBusi);

        ExchangeData data = message("T", "s1", "00000001", "body");
        // A property put on the data must show up in the context's properties.
        data.getProperties().put("p", "v");
        listener.onMessage(data);
        assertEquals("v", ran.get(0).getProperties().get("p"));
        // The payload is the very content object of the data, not a copy.
        assertSame(data.getExchangeContent(), ran.get(0).getPayload());

        // The flow's IllegalStateException escapes onMessage as a RuntimeException, and the FAIL
        // message adds nothing to ran.
        assertThrows(RuntimeException.class, () -> listener.onMessage(message("FAIL", "s2", "00000001", "body")));
        assertEquals(1, ran.size());
    }

    @Test
    public void dataOutSendsTheContextAndMayTakeBackTheConnectorsData() throws Exception {
        List<String> sent = new ArrayList<String>();
        ExchangeContent reply = message("R", "s1", "40000001", "reply").getExchangeContent();
        ExchangeFlowDataOut out = new ExchangeFlowDataOut();
        out.setConn(new ExchangeConnector() {
            public void doSend(ExchangeData data) {
                sent.add(data.getExchangeContent().getExchangeBody() + ", p=" + data.getProperties().get("p"));
                // Swapping the content imitates a connector that writes its reply into the data it
                // was given.
                data.setExchangeContent(reply);
            }
            public ExchangeData doRecieve() {
                return null;
            }
        });
        ProcessContext ctx = new DefaultProcCtx();
        ctx.getProperties().put("p", "v");
        ExchangeContent request = message("T", "s1", "00000001", "request").getExchangeContent();
        ctx.setPayload(request);
        out.doSend(ctx);
        assertEquals("request, p=v", sent.get(0));
        // With the default setting, the content written by the connector does not come back into
        // the context.
        assertSame(request, ctx.getPayload());

        out.setTransformer(new DataTransformer() {
            public Object doTransform(Object in) {
                // The transformer receives the whole context and builds the content from its
                // payload, so the raw payload "raw" becomes the body "from raw".
                return message("T", "s1", "00000001", "from " + ((ProcessContext) in).getPayload()).getExchangeContent();
            }
            public void doTransform(Object src, Object dst) {
            }
        });
        out.setSetPayLoad(true);
        ctx.setPayload("raw");
        out.doSend(ctx);
        assertEquals("from raw, p=v", sent.get(1));
        // With setSetPayLoad(true), the connector's replacement content becomes the new payload,
        // and the properties still travel, giving p=v.
        assertSame(reply, ctx.getPayload());
    }
}
