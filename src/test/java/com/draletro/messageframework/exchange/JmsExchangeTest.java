/*
 * Exercises the JMS connectors and listener against one embedded broker that the whole class
 * shares. It covers a plain send, direct delivery to the listener, redelivery after the listener
 * fails, and the synchronous connector picking out its own reply. Each test uses its own queue
 * names, so no test reads another's messages. The template's 5000 ms receive timeout bounds every
 * blocking read.
 */
package com.draletro.messageframework.exchange;

import static com.draletro.messageframework.example.ExchangeExample.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draletro.messageframework.example.ExchangeExample;
import com.draletro.messageframework.exchange.connector.jms.JmsExSynSessionIdProc;
import com.draletro.messageframework.exchange.connector.jms.JmsExchangeConnector;
import com.draletro.messageframework.exchange.connector.jms.JmsExchangeSynConnector;
import com.draletro.messageframework.exchange.connector.jms.JmsMessageListener;
import com.draletro.messageframework.exchange.entity.ExchangeContent;
import com.draletro.messageframework.exchange.entity.ExchangeData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQObjectMessage;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jms.connection.CachingConnectionFactory;
import org.springframework.jms.core.JmsTemplate;

public class JmsExchangeTest {

    /**
     * Created once in startBroker and released in stopBroker; every test shares them.
     */
    private static BrokerService broker;
    private static CachingConnectionFactory factory;
    private static JmsTemplate template;

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = ExchangeExample.startBroker("test");
        factory = new CachingConnectionFactory(ExchangeExample.connectionFactory("test"));
        template = new JmsTemplate(factory);
        template.setReceiveTimeout(5000);
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        // The factory is destroyed first so its cached connections close before the broker stops.
        factory.destroy();
        broker.stop();
    }

    /**
     * Builds a one-way sender to the given queue whose messages carry the session id as a
     * property.
     */
    private static JmsExchangeConnector sender(Queue queue) {
        JmsExchangeConnector conn = new JmsExchangeConnector();
        conn.setJmsHandler(template);
        conn.setDestination(queue);
        conn.setSynProcessor(new JmsExSynSessionIdProc());
        return conn;
    }

    @Test
    public void connectorQueuesTheContentWithItsSessionId() throws Exception {
        Queue queue = new ActiveMQQueue("send");
        sender(queue).doSend(message("T", "s1", "00000001", "body"));
        // The message holds the ExchangeContent as its object, not the ExchangeData around it.
        ObjectMessage sent = (ObjectMessage) template.receive(queue);
        assertEquals("s1", sent.getStringProperty("sessionId"));
        assertEquals("body", ((ExchangeContent) sent.getObject()).getExchangeBody());
    }

    @Test
    public void listenerHandsOnTheContent() throws Exception {
        List<ExchangeData> got = new ArrayList<ExchangeData>();
        JmsMessageListener listener = new JmsMessageListener();
        listener.setListener(got::add);
        // The listener is called directly with a message built in memory, so this test needs no
        // broker.
        ActiveMQObjectMessage jmsMessage = new ActiveMQObjectMessage();
        jmsMessage.setObject(message("T", "s1", "00000001", "body").getExchangeContent());
        listener.onMessage(jmsMessage);
        assertEquals("body", got.get(0).getExchangeContent().getExchangeBody());
    }

    @Test
    public void listenerFailureLeavesTheMessageForRedelivery() throws Exception {
        // Counts two deliveries of the same message: the first makes the listener throw, the
        // second returns normally.
        CountDownLatch deliveries = new CountDownLatch(2);
        JmsMessageListener listener = new JmsMessageListener();
        listener.setListener(data -> {
            deliveries.countDown();
            // After the first countDown the count is 1, so only the first delivery throws; the
            // second brings the count to 0 and releases await.
            if (deliveries.getCount() == 1) {
                throw new IllegalStateException("first delivery fails");
            }
        });
        Queue queue = new ActiveMQQueue("redeliver");
        // A separate uncached connection, closed at the end so its consumer does not stay on the
        // queue.
        Connection connection = ExchangeExample.connectionFactory("test").createConnection();
        // Under auto acknowledge, redelivery depends on the listener's exception escaping
        // onMessage, which leaves the message unacknowledged.
        connection.createSession(false, Session.AUTO_ACKNOWLEDGE).createConsumer(queue).setMessageListener(listener);
        connection.start();
        sender(queue).doSend(message("T", "s1", "00000001", "body"));
        // Fails if the second delivery does not arrive within ten seconds.
        assertTrue(deliveries.await(10, TimeUnit.SECONDS));
        connection.close();
    }

    @Test
    public void synConnectorReturnsTheReplyOfItsSession() {
        Queue replies = new ActiveMQQueue("syn.reply");
        // Both replies are queued before the call, the foreign one first, so the connector has to
        // choose by session id rather than take the first message.
        sender(replies).doSend(message("T", "other", "40000001", "not mine"));
        sender(replies).doSend(message("T", "mine", "40000001", "mine"));
        JmsExchangeSynConnector caller = new JmsExchangeSynConnector();
        caller.setJmsHandler(template);
        // Nothing consumes syn.request; the matching reply is already waiting on the reply queue.
        caller.setReqDestination(new ActiveMQQueue("syn.request"));
        caller.setRepDestination(replies);
        caller.setSynProcessor(new JmsExSynSessionIdProc());
        assertEquals("mine", caller.doSend(message("T", "mine", "00000001", "request")).getExchangeContent().getExchangeBody());
        // A null request gives null back instead of an exception.
        assertNull(caller.doSend(null));
    }
}
