/*
 * Sends ExchangeData as CommMessage over a client connection to one fixed address and can wait for
 * a reply on that connection. The constructor fixes the socket address. getClient reuses the
 * cached client until its status reports closed, then asks the processor for a working one. doSend
 * converts and sends the data; when waitReply is set, it blocks for the reply and writes it back
 * into the request object. doRecieve blocks for the next message on the same client.
 */
package com.draletro.messageframework.exchange.connector.mina;

import com.draletro.messageframework.exchange.connector.ExchangeConnector;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.tools.transform.DataTransformer;
import com.draletro.messageframework.exchange.tools.transform.Exchange2CommTransformer;
import com.draletro.messageframework.exchange.tools.transform.TransformCommonProcess;
import com.lightcomm.comm.common.entity.CommMessage;
import com.lightcomm.comm.server.client.ClientProcessor;
import com.lightcomm.comm.server.client.IClientHandler;
import com.lightcomm.comm.server.client.IClientProcessor;

import java.net.InetSocketAddress;

/**
 * @Description:基于MINA开发的客户端Client连接器，本身不处理业务情况，仅仅进行数据传输
 */
public class MinaClientExchangeConnector implements ExchangeConnector {

    /**
     * Builds the only address getClient connects to; there is no setter for it, so a different
     * address needs a new connector.
     */
    public MinaClientExchangeConnector(String defaultIp, int defaultPort) {
        this.defaultIp = defaultIp;
        this.defaultPort = defaultPort;
        defaultSocketAddress = new InetSocketAddress(defaultIp, defaultPort);
    }

    public void setWaitReply(boolean waitReply) {
        this.waitReply = waitReply;
    }

    public IClientProcessor getProcessor() {
        return processor;
    }

    public void setProcessor(IClientProcessor processor) {
        this.processor = processor;
    }

    /**
     * The default processor is created with false. Replacing it after a client is cached has no
     * effect until that client reports closed.
     */
    private IClientProcessor processor = new ClientProcessor(false);

    private String defaultIp;

    private int defaultPort;

    /**
     * 连接地址
     */
    private InetSocketAddress defaultSocketAddress = null;

    private IClientHandler client = null;

    private boolean waitReply = false;

    private DataTransformer dataTransformer = new TransformCommonProcess(new Exchange2CommTransformer(), CommMessage.class, ExchangeData.class);

    public IClientHandler getClient() {

        // The status value is cast to String and compared ignoring case. A closed client is
        // dropped, so the next step fetches a fresh one from the processor.
        if (client != null && ((String) client.getClientStatus("SESSION_CONNECTION_STATUS")).equalsIgnoreCase("SESSION_CONNECTION_STATUS_CLOSED")) {
            client = null;
        }

        if (client == null && defaultSocketAddress != null) {
            client = processor.getWorkingClient(defaultSocketAddress);
        }

        return client;
    }

    @Override
    public void doSend(ExchangeData data) throws Exception {
        CommMessage message = (CommMessage) dataTransformer.doTransform(data);
        IClientHandler workClient = getClient();
        // With no client available the send fails, so the message is not dropped unnoticed.
        if (workClient != null) {
            workClient.asynSend(message);
            if (waitReply) {//如果通信要求需要应答返回值，那么这儿就同步等待
                CommMessage replyMessage = workClient.asynRecieve(true);
                ExchangeData replyData = (ExchangeData)dataTransformer.doTransform(replyMessage);
                // The reply's content and properties overwrite the request object, so the caller
                // reads the reply from the same ExchangeData it passed in.
                data.setExchangeContent(replyData.getExchangeContent());
                data.setProperties(replyData.getProperties());
            }
        } else {
            throw new Exception("get client fail");
        }
    }

    @Override
    public ExchangeData doRecieve() throws Exception {
        CommMessage message = null;
        IClientHandler workClient = getClient();
        if (workClient == null) {
            throw new Exception("get client fail");
        }

        // A receive error is printed and then rethrown unchanged.
        try {
            message = workClient.asynRecieve(true);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return (ExchangeData) dataTransformer.doTransform(message);
    }

}
