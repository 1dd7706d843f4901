/*
 * Tests the MINA connectors against a fresh server from ExchangeExample.tcpServer, started before
 * each test on a free port and disposed after it. It covers a client that waits for its reply, one
 * that reads the reply later, the client handler called on its own, and the error messages when no
 * server or no session is there.
 */
package com.draletro.messageframework.exchange;

import static com.draletro.messageframework.example.ExchangeExample.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.draletro.messageframework.example.ExchangeExample;
import com.draletro.messageframework.exchange.connector.mina.MinaClientExchangeConnector;
import com.draletro.messageframework.exchange.connector.mina.MinaClientHandlerForExchange;
import com.draletro.messageframework.exchange.connector.mina.MinaSingleConnectionExchangeConnector;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.tools.transform.Exchange2CommTransformer;
import com.lightcomm.comm.common.entity.CommMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MinaExchangeTest {

    private NioSocketAcceptor acceptor;

    @Before
    public void startServer() throws Exception {
        acceptor = ExchangeExample.tcpServer();
    }

    @After
    public void stopServer() {
        acceptor.dispose(true);
    }

    private MinaClientExchangeConnector client() {
        // Builds a new connector for each call, aimed at the port the server actually bound.
        return new MinaClientExchangeConnector("localhost", acceptor.getLocalAddress().getPort());
    }

    @Test
    public void waitingClientGetsTheReplyInPlaceOfTheRequest() throws Exception {
        MinaClientExchangeConnector client = client();
        client.setWaitReply(true);
        ExchangeData data = message("T", "s1", "00000001", "Ann");
        // The server's flow answers with "hello, " plus the body and the flag 40000001, which
        // yields REP.
        client.doSend(data);
        assertEquals("hello, Ann", data.getExchangeContent().getExchangeBody());
        assertEquals("REP", data.getExchangeContent().getExchangeHead().getSessionProp("REQREP_FLAG"));
    }

    @Test
    public void clientReceivesTheServersNextMessage() throws Exception {
        MinaClientExchangeConnector client = client();
        ExchangeData data = message("T", "s1", "00000001", "Bob");
        client.doSend(data);
        // Without waiting, the sent data keeps its request body, and the reply stays queued until
        // doRecieve takes it.
        assertEquals("Bob", data.getExchangeContent().getExchangeBody());
        assertEquals("hello, Bob", client.doRecieve().getExchangeContent().getExchangeBody());
    }

    @Test
    public void clientHandlerHandsOnCommMessagesAndRejectsOthers() throws Exception {
        List<ExchangeData> got = new ArrayList<ExchangeData>();
        MinaClientHandlerForExchange handler = new MinaClientHandlerForExchange();
        handler.setExchangeListener(got::add);
        CommMessage message = (CommMessage) new Exchange2CommTransformer().doTransform(message("T", "s1", "40000001", "body"));
        // The handler is called directly with a null session, which this path does not touch.
        handler.messageReceived(null, message);
        assertEquals("body", got.get(0).getExchangeContent().getExchangeBody());
        // The same CommMessage object is also kept and can be read back through asynRecieve.
        assertSame(message, handler.asynRecieve(false));
        // Anything other than a CommMessage throws, and the message names the actual class it got.
        assertEquals("Invalid data type, excpect CommMessage, which is [java.lang.String]",
                assertThrows(Exception.class, () -> handler.messageReceived(null, "text")).getMessage());
    }

    @Test
    public void clientWithoutServerFails() throws Exception {
        MinaClientExchangeConnector client = client();
        // The server is gone before the first send, so connecting fails, and both send and receive
        // report the same message.
        acceptor.dispose(true);
        assertEquals("get client fail",
                assertThrows(Exception.class, () -> client.doSend(message("T", "s1", "00000001", "body"))).getMessage());
        assertEquals("get client fail", assertThrows(Exception.class, client::doRecieve).getMessage());
    }

    @Test
    public void singleConnectionWithoutSessionFails() throws Exception {
        MinaSingleConnectionExchangeConnector conn = new MinaSingleConnectionExchangeConnector();
        // Returns no sessions, as tcpServer's lookup would with no client connected.
        conn.setSessionControler((busiKey, data) -> Collections.emptyList());
        assertEquals("get session fail",
                assertThrows(Exception.class, () -> conn.doSend(message("T", "s1", "40000001", "body"))).getMessage());
    }
}
