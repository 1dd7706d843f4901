/*
 * Pins down the rules of the conversion and header helpers through direct calls, with no transport
 * involved. It covers how the session flag sets REQREP_FLAG, how TransformCommonProcess checks
 * types, which inputs the comm and JMS transformers reject, and where the message type and the
 * sender key are read from.
 */
package com.draletro.messageframework.exchange;

import static com.draletro.messageframework.example.ExchangeExample.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.entity.ExchangeDataInfo;
import com.draletro.messageframework.exchange.flow.ExchangeRouteCalculator;
import com.draletro.messageframework.exchange.tools.transform.Exchange2CommTransformer;
import com.draletro.messageframework.exchange.tools.transform.Exchange2JmsTransformer;
import com.draletro.messageframework.exchange.tools.transform.ExchangeTypeExtractor;
import com.draletro.messageframework.exchange.tools.transform.TransformCommonProcess;
import com.draletro.messageframework.hfafc.comm.sessioncontrol.ExchangeDataWrapper;
import com.draletro.messageframework.hfafc.entity.MessageHead;
import com.draletro.processflow.core.ctx.DefaultProcCtx;
import com.lightcomm.comm.common.entity.CommMessage;
import com.lightcomm.comm.common.filter.protocolcodec.app.HeadBodyPackProcessor;

import org.junit.Test;

public class RulesTest {

    @Test
    public void sessionFlagMarksRequestReplyAndMacReplyByItsFirstDigit() {
        MessageHead head = new MessageHead();
        // First digit 3 still counts as a request, 4 as a reply, and 9 gives the separate value
        // MACKREP.
        head.setSessionFlag("31234567");
        assertEquals("REQ", head.getSessionProp("REQREP_FLAG"));
        head.setSessionFlag("41234567");
        assertEquals("REP", head.getSessionProp("REQREP_FLAG"));
        head.setSessionFlag("91234567");
        assertEquals("MACKREP", head.getSessionProp("REQREP_FLAG"));
        // A seven-digit flag and a flag starting with a letter are both rejected.
        assertThrows(IllegalArgumentException.class, () -> head.setSessionFlag("0123456"));
        assertThrows(IllegalArgumentException.class, () -> head.setSessionFlag("A1234567"));
    }

    @Test
    public void commonProcessChecksTheTypesOnBothSides() throws Exception {
        // The two classes name the accepted types; the one-argument doTransform converts either
        // type into the other, as the configured run below shows.
        TransformCommonProcess process = new TransformCommonProcess(new Exchange2CommTransformer(), CommMessage.class, ExchangeData.class);
        assertEquals("invalid source param type, which is [java.lang.String]",
                assertThrows(IllegalArgumentException.class, () -> process.doTransform("text")).getMessage());
        // null is rejected as well rather than passed on to the real transformer.
        assertThrows(IllegalArgumentException.class, () -> process.doTransform(null));
        // In the two-argument form the destination's type is checked as well.
        assertThrows(IllegalArgumentException.class, () -> process.doTransform(new CommMessage(), "text"));
        // Both arguments are of an allowed type, but passing the same type on both sides is
        // refused.
        assertEquals("source type can not be the same with destination type",
                assertThrows(IllegalArgumentException.class,
                        () -> process.doTransform(new ExchangeDataInfo(), new ExchangeDataInfo())).getMessage());

        // The no-argument constructor needs the real transformer and the two-element type array
        // set before use; the round trip from ExchangeData to CommMessage and back keeps the body.
        TransformCommonProcess configured = new TransformCommonProcess();
        configured.setRealTransformer(new Exchange2CommTransformer());
        configured.setDataType(new Class[] {CommMessage.class, ExchangeData.class});
        CommMessage comm = (CommMessage) configured.doTransform(message("T", "s1", "00000001", "body"));
        assertEquals("body", ((ExchangeData) configured.doTransform(comm)).getExchangeContent().getExchangeBody());
    }

    @Test
    public void commTransformerRejectsWhatIsNotAHeadBodyMessageWithAnExchangeHead() {
        Exchange2CommTransformer transformer = new Exchange2CommTransformer();
        // A CommMessage must carry a HeadBodyMessage whose head is an ExchangeHead; each layer is
        // checked in turn, and the error names the class actually found.
        CommMessage message = new CommMessage();
        message.setMessageObject("text");
        assertEquals("Invalid data type, excpect HeadBodyMessage, which is [java.lang.String]",
                assertThrows(Exception.class, () -> transformer.doTransform(message)).getMessage());
        HeadBodyPackProcessor.HeadBodyMessage headBody = new HeadBodyPackProcessor.HeadBodyMessage();
        headBody.setHeadMessage("head");
        message.setMessageObject(headBody);
        assertEquals("Invalid data type, excpect ExchangeHead, which is [java.lang.String]",
                assertThrows(Exception.class, () -> transformer.doTransform(message)).getMessage());
    }

    @Test
    public void jmsTransformerBuildsNoJmsMessageFromExchangeDataAlone() {
        // The one-argument form throws when given only ExchangeData.
        assertThrows(IllegalArgumentException.class,
                () -> new Exchange2JmsTransformer().doTransform(message("T", "s1", "00000001", "body")));
    }

    @Test
    public void typeAndSenderAreTakenFromTheHead() throws Exception {
        ExchangeData data = message("T", "s1", "00000001", "body");
        // The extractor reads the type from an ExchangeHead; any other object, here a String,
        // throws.
        assertEquals("T", new ExchangeTypeExtractor().getMessType(data.getExchangeContent().getExchangeHead()));
        assertThrows(IllegalArgumentException.class, () -> new ExchangeTypeExtractor().getMessType("head"));

        DefaultProcCtx ctx = new DefaultProcCtx();
        ctx.setPayload(data.getExchangeContent());
        // The route key is the message type of the content held in the payload.
        assertEquals("T", new ExchangeRouteCalculator().getRouteKey(ctx));

        ExchangeDataWrapper wrapper = new ExchangeDataWrapper();
        // The key source is the object inside the converted CommMessage; its key comes back as the
        // sender id that message() sets.
        wrapper.setKeySource(((CommMessage) new Exchange2CommTransformer().doTransform(data)).getMessageObject());
        assertEquals("example", wrapper.getKey());
    }
}
