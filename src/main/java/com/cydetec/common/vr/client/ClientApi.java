/*
 * Declares the client contracts. ConnectionListener reports service death, connection state and
 * bind state. ServiceClient binds a server class, sends one-way or waiting messages, reconnects
 * and releases. CallbackClient covers request, handle and post. The fluent methods return the
 * client so calls can be chained.
 */
package com.cydetec.common.vr.client;

import android.os.Message;

import com.cydetec.common.vr.server.ServerInProcess;

public interface ClientApi {

    interface ConnectionListener {
        void onServiceDied();

        void onConnectionChanged(boolean connected);

        void onBindStateChanged(boolean binded);
    }

    interface ServiceClient extends ClientApi {

        Message sendSync(Message msg);//同步发送消息 带回调结果

        void sendMessage(Message msg);//发送消息 无任务返回

        void reconnect();//重新连接

        ClientApi.ServiceClient bind(Class<? extends ServerInProcess> server, ClientApi.ConnectionListener listener);//建立连接

        ClientApi.ServiceClient setKeepAlive(boolean alive);//是否需要监听断开 重新连接

        void release(boolean unbind);//释放
    }

    interface CallbackClient extends ClientApi {
        Message request(Message msg);

        void handleMessage(Message msg);

        void post(Message msg);
    }
}
