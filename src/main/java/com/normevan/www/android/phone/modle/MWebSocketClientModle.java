/*
 * Abstract WebSocket client for the server at the shared wsUrl: once the connection opens it sends
 * the payload a subclass builds in sendServerRequest, and each incoming text message goes to the
 * subclass's getServerMessage before being printed. Close and error events are only printed.
 */
package com.normevan.www.android.phone.modle;

import com.normevan.www.android.phone.utils.ServerUrlUtils;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public abstract class MWebSocketClientModle extends WebSocketClient
{
    /**
     * Read only by the constructors, so reassigning it affects clients created afterwards, not
     * ones already built.
     */
    public static String wsUrl = ServerUrlUtils.wsUrl;

    public MWebSocketClientModle()
    {
        super(URI.create(wsUrl));
    }

    /**
     * Connects to the same endpoint, but with the given protocol draft.
     */
    public MWebSocketClientModle(Draft draft)
    {
        super(URI.create(wsUrl),draft);
    }

    @Override
    public void onOpen( ServerHandshake handshakedata ) {
        /**
         * 发送连接服务器请求
         */
        String jsonString= sendServerRequest();
        send(jsonString);
    }

    @Override
    public void onMessage( String message ) {
        /**
         * 获取服务器消息，并对消息进行相应处理
         */
        getServerMessage(message);

        System.out.println( "received:mess: " + message );

    }

    @Override
    public void onClose( int code, String reason, boolean remote )
    {
        System.out.println( "Connection closed by " + ( remote ? "remote peer" : "us" ) );
    }

    @Override
    public void onError( Exception ex ) {
        System.out.println( "webSocket is error" );
        ex.printStackTrace();
    }

    /**
     * 发送连接服务器请求，不同的连接类型发送的连接服务器参数不同，这些参数在这个方法上系
     */
    public abstract String sendServerRequest();

    /**
     * 解析服务器返回数据，不同连接类型在这个方法上执行相应的操作
     */
    public abstract JSONObject getServerMessage(String mess);
}
