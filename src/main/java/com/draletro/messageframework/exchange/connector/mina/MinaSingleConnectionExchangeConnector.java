/*
 * Sends ExchangeData by writing it to an existing MINA session chosen by a session controller,
 * instead of opening a connection. doSend converts the data to CommMessage and wraps its message
 * object as the lookup key source. It then asks the controller for sessions under sessionBusiKey
 * and writes to the first one returned. doRecieve returns null, so this connector only sends.
 */
package com.draletro.messageframework.exchange.connector.mina;

import com.draletro.common.tools.sessioncontrol.DataWrapper;
import com.draletro.common.tools.sessioncontrol.SessionControl;
import com.draletro.common.tools.sessioncontrol.SessionWrapper;
import com.draletro.messageframework.exchange.connector.ExchangeConnector;
import com.draletro.messageframework.exchange.entity.ExchangeData;
import com.draletro.messageframework.exchange.tools.transform.DataTransformer;
import com.draletro.messageframework.exchange.tools.transform.Exchange2CommTransformer;
import com.draletro.messageframework.exchange.tools.transform.TransformCommonProcess;
import com.draletro.messageframework.hfafc.comm.sessioncontrol.ExchangeDataWrapper;
import com.lightcomm.comm.common.entity.CommMessage;

import java.util.List;

import org.apache.mina.core.session.IoSession;

/**
 * @Description:通过会话控制器取得已有的MINA会话并发送数据的连接器
 */
public class MinaSingleConnectionExchangeConnector implements ExchangeConnector {

    public SessionControl getSessionControler() {
        return sessionControler;
    }

    public void setSessionControler(SessionControl sessionControler) {
        this.sessionControler = sessionControler;
    }

    public DataTransformer getDataTransformer() {
        return dataTransformer;
    }

    public void setDataTransformer(DataTransformer dataTransformer) {
        this.dataTransformer = dataTransformer;
    }

    private SessionControl sessionControler = null;

    /**
     * 取得session的业务逻辑关联字段
     */
    public String getSessionBusiKey() {
        return sessionBusiKey;
    }

    public void setSessionBusiKey(String sessionBusiKey) {
        this.sessionBusiKey = sessionBusiKey;
    }

    /**
     * The business key passed to the controller on every lookup; it defaults to "default".
     */
    private String sessionBusiKey = "default";

    private DataTransformer dataTransformer = new TransformCommonProcess(new Exchange2CommTransformer(), CommMessage.class, ExchangeData.class);

    @Override
    public void doSend(ExchangeData data) throws Exception {
        CommMessage message = (CommMessage) dataTransformer.doTransform(data);

        DataWrapper dataWrapper = new ExchangeDataWrapper();
        // The controller matches sessions against this payload through the wrapper.
        dataWrapper.setKeySource(message.getMessageObject());

        List<SessionWrapper> sessionLst = sessionControler.getSession(sessionBusiKey, dataWrapper);
        // A null or empty list fails the send with an exception instead of dropping the message;
        // when several sessions are returned, only the first one receives it.
        if (sessionLst != null && sessionLst.size() > 0) {
            //如果有多个session，目前就用第一个。
            IoSession session = (IoSession) sessionLst.get(0).getSessionObj();
            // The write is handed to MINA and not awaited, so a later network failure does not
            // reach this caller.
            session.write(message);
        } else {
            throw new Exception("get session fail");
        }
    }

    @Override
    public ExchangeData doRecieve() {
        return null;
    }
}
