/*
 * Wires the messaging library into two runnable round trips and supplies the building blocks that
 * the tests reuse. main runs jms and then tcp. Each of them starts a server side, sends requests
 * through a caller connector, prints the replies and then shuts its server down. message builds
 * every ExchangeData that both sides use. answer is the server flow: it reads the request content
 * from the context payload, swaps in a reply with flag 40000001, and pushes it out through an
 * ExchangeFlowDataOut. The broker, connection factory and TCP server helpers are public static so
 * the tests can start the same setup.
 */
package com.draletro.messageframework.example;

import com.draletro.common.tools.sessioncontrol.SessionWrapper;
import com.draletro.messageframework.exchange.connector.ExchangeFlowConnectorListener;
import com.draletro.messageframework.exchange.connector.jms.JmsExSynSessionIdProc;
import com.draletro.messageframework.exchange.connector.jms.JmsExchangeConnector;
import com.draletro.messageframework.exchange.connector.jms.JmsExchangeSynConnector;
import com.draletro.messageframework.exchange.connector.jms.JmsMessageListener;
import com.draletro.messageframework.exchange.connector.mina.MinaClientExchangeConnector;
import com.draletro.messageframework.exchange.connector.mina.MinaHandlerForExchange;
import com.draletro.messageframework.exchange.connector.mina.MinaSingleConnectionExchangeConnector;
import com.draletro.messageframework.exchange.entity.ExchangeContent;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.entity.ExchangeDataInfo;
import com.draletro.messageframework.exchange.entity.ExchangeHead;
import com.draletro.messageframework.exchange.flow.BusiRouteProcessUnit;
import com.draletro.messageframework.exchange.flow.ExchangeFlowDataOut;
import com.draletro.messageframework.hfafc.entity.MessageHead;
import com.draletro.processflow.core.flow.ProcessFlow;
import com.lightcomm.comm.server.client.ClientProcessor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.jms.Connection;
import javax.jms.Queue;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.springframework.jms.connection.CachingConnectionFactory;
import org.springframework.jms.core.JmsTemplate;

/**
 * Runs the library end to end, doing the host's part: a request and reply over JMS on an embedded
 * ActiveMQ broker, then one over TCP with MINA on loopback. Prints each reply.
 */
public class ExchangeExample {

    /**
     * jms runs to completion and stops its broker before tcp starts, so the two round trips never
     * overlap.
     */
    public static void main(String[] args) throws Exception {
        jms();
        tcp();
    }

    /** A message of the given type and session; the flag's first digit marks a request (0-3) or a reply (4-7). */
    public static ExchangeData message(String type, String sessionId, String sessionFlag, Object body) {
        MessageHead head = new MessageHead();
        head.setMessageType(type);
        // RulesTest expects this sender id back from ExchangeDataWrapper.getKey.
        head.setSenderId("example");
        head.setSessionId(sessionId);
        // setSessionFlag also derives the head's REQREP_FLAG property from the first digit; for
        // example, 00000001 gives REQ and 40000001 gives REP.
        head.setSessionFlag(sessionFlag);
        ExchangeData data = new ExchangeDataInfo();
        // Nothing here creates the content, so a new ExchangeDataInfo must already return one from
        // getExchangeContent().
        data.getExchangeContent().setExchangeHead(head);
        data.getExchangeContent().setExchangeBody(body);
        return data;
    }

    /** The server's flow: puts the reply to the request in the context and sends it through out. */
    public static ProcessFlow answer(ExchangeFlowDataOut out) {
        return ctx -> {
            // The cast holds because ExchangeFlowConnectorListener puts the incoming
            // ExchangeContent in the payload, not the ExchangeData around it, as FlowTest asserts.
            ExchangeContent request = (ExchangeContent) ctx.getPayload();
            ExchangeHead head = request.getExchangeHead();
            String body = "hello, " + request.getExchangeBody();
            // Keeps the request's type and session id so that the caller can match the reply. Only
            // the content, not the data around it, becomes the new payload.
            ctx.setPayload(message(head.getMessageType(), head.getSessionId(), "40000001", body).getExchangeContent());
            // ExchangeFlowDataOut hands the payload and the context properties to its connector,
            // as FlowTest shows with the property p.
            out.doSend(ctx);
        };
    }

    static void print(String part, ExchangeData reply) {
        ExchangeHead head = reply.getExchangeContent().getExchangeHead();
        // REQREP_FLAG comes from the session flag, so a reply built by answer prints REP.
        System.out.println(part + " reply, session " + head.getSessionId() + ", " + head.getSessionProp("REQREP_FLAG")
                + ": " + reply.getExchangeContent().getExchangeBody());
    }

    /** Starts an embedded, non-persistent broker without JMX or network connectors. */
    public static BrokerService startBroker(String name) throws Exception {
        BrokerService broker = new BrokerService();
        broker.setBrokerName(name);
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();
        return broker;
    }

    /** Connects to that broker in this JVM, trusting the packages that the ObjectMessages carry. */
    public static ActiveMQConnectionFactory connectionFactory(String brokerName) {
        // With create=false the vm transport only connects to a broker of that name that is
        // already running and never starts one, so startBroker must be called first.
        ActiveMQConnectionFactory amq = new ActiveMQConnectionFactory("vm://" + brokerName + "?create=false");
        // ObjectMessage bodies are deserialized only from these packages; the exchange entities
        // are under com.draletro and the bodies are Strings.
        amq.setTrustedPackages(Arrays.asList("com.draletro", "java.lang", "java.util"));
        return amq;
    }

    static void jms() throws Exception {
        BrokerService broker = startBroker("example");
        ActiveMQConnectionFactory amq = connectionFactory("example");
        // Caches JMS sessions across JmsTemplate calls; both templates below share it, and
        // destroy() releases it at the end.
        CachingConnectionFactory factory = new CachingConnectionFactory(amq);
        Queue requests = new ActiveMQQueue("example.request");
        Queue replies = new ActiveMQQueue("example.reply");

        // server: request queue -> flow listener -> route by message type -> answer -> reply queue
        JmsExchangeConnector replier = new JmsExchangeConnector();
        replier.setJmsHandler(new JmsTemplate(factory));
        replier.setDestination(replies);
        // Stamps the session id on each outgoing message (JmsExchangeTest reads it back as the
        // sessionId property), which lets the caller pick out its own reply.
        replier.setSynProcessor(new JmsExSynSessionIdProc());
        ExchangeFlowDataOut out = new ExchangeFlowDataOut();
        out.setConn(replier);
        BusiRouteProcessUnit router = new BusiRouteProcessUnit();
        // Requests of type GREET run answer; any other type has no flow registered here.
        router.setBusiRoute("GREET", answer(out));
        ExchangeFlowConnectorListener flowListener = new ExchangeFlowConnectorListener();
        // For each incoming message the listener builds a context and runs the router on it.
        flowListener.setFlow(router::doBusi);
        JmsMessageListener jmsListener = new JmsMessageListener();
        jmsListener.setListener(flowListener);
        Connection connection = amq.createConnection();
        // The consumer sits on a plain connection rather than a Spring listener container, so
        // nothing is delivered until connection.start() runs.
        connection.createSession(false, Session.AUTO_ACKNOWLEDGE).createConsumer(requests).setMessageListener(jmsListener);
        connection.start();

        // caller
        JmsTemplate template = new JmsTemplate(factory);
        // Receive calls on this template give up after 10000 ms instead of blocking forever.
        template.setReceiveTimeout(10000);
        JmsExchangeSynConnector caller = new JmsExchangeSynConnector();
        caller.setJmsHandler(template);
        caller.setReqDestination(requests);
        caller.setRepDestination(replies);
        caller.setSynProcessor(new JmsExSynSessionIdProc());
        // doSend returns the reply carrying the same session id; the ids jms-1 and jms-2 keep the
        // two exchanges apart on the shared reply queue.
        print("jms", caller.doSend(message("GREET", "jms-1", "00000001", "Alice")));
        print("jms", caller.doSend(message("GREET", "jms-2", "00000002", "Bob")));

        // Shuts down in reverse order of setup: the consumer connection, then the cached factory,
        // then the broker.
        connection.close();
        factory.destroy();
        broker.stop();
    }

    /** The TCP server: MINA handler -> flow listener -> answer -> back on the acceptor's session. */
    public static NioSocketAcceptor tcpServer() throws IOException {
        NioSocketAcceptor acceptor = new NioSocketAcceptor();
        // Uses the same object-serialization codec as the client connections, so each end can
        // decode the other's frames.
        acceptor.getFilterChain().addLast("codec", ClientProcessor.codecFilter());
        MinaSingleConnectionExchangeConnector replier = new MinaSingleConnectionExchangeConnector();
        // Ignores the business key and data and returns every session the acceptor currently
        // manages, each wrapped as a SessionWrapper; with no client connected the list is empty.
        replier.setSessionControler((busiKey, data) -> acceptor.getManagedSessions().values().stream()
                .map(session -> (SessionWrapper) () -> session).collect(Collectors.toList()));
        ExchangeFlowDataOut out = new ExchangeFlowDataOut();
        out.setConn(replier);
        ExchangeFlowConnectorListener flowListener = new ExchangeFlowConnectorListener();
        // There is no router on this side, so every request runs answer whatever its type.
        flowListener.setFlow(answer(out));
        MinaHandlerForExchange handler = new MinaHandlerForExchange();
        handler.setExchangeListener(flowListener);
        acceptor.setHandler(handler);
        // Port 0 takes any free port; callers read the actual port from getLocalAddress().
        acceptor.bind(new InetSocketAddress("localhost", 0));
        return acceptor;
    }

    static void tcp() throws Exception {
        NioSocketAcceptor acceptor = tcpServer();
        // caller: waits for the reply, which replaces the request in data
        MinaClientExchangeConnector caller = new MinaClientExchangeConnector("localhost", acceptor.getLocalAddress().getPort());
        // Without this, doSend returns right after writing and the reply waits for doRecieve, as
        // MinaExchangeTest shows.
        caller.setWaitReply(true);
        ExchangeData data = message("GREET", "tcp-1", "00000003", "Carol");
        caller.doSend(data);
        print("tcp", data);

        // dispose(true) waits for the acceptor's threads to finish before returning.
        acceptor.dispose(true);
    }
}
