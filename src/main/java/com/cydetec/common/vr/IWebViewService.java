/*
 * Binder interface the UI process uses to reach the web view server: it registers and unregisters
 * ClientMessageListener objects, sends one-way messages with handleMessage and waits for an answer
 * with handleMessageForResult. ServerBinderBase decodes transactions on the server side and its
 * Proxy encodes them on the client side, both with the transaction codes below and the DESCRIPTOR
 * token. Messages are encoded as a presence int plus the parcelled Message, the same format
 * ClientMessageListener uses. The register and result calls send back exceptions, and the one-way
 * call returns nothing.
 */
package com.cydetec.common.vr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 界面进程与 WebViewServer 通信的接口（AIDL 形式）
 */
public interface IWebViewService extends IInterface {

    void registerMessageListener(ClientMessageListener listener) throws RemoteException;

    void unregisterMessageListener(ClientMessageListener listener) throws RemoteException;

    void handleMessage(Message msg) throws RemoteException;

    Message handleMessageForResult(Message msg) throws RemoteException;

    abstract class ServerBinderBase extends Binder implements IWebViewService {
        static final String DESCRIPTOR = "com.cydetec.common.vr.IWebViewService";
        /**
         * Proxy and onTransact both use these four codes, so changing one changes the wire
         * contract on both sides at once.
         */
        static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_handle = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_handleForResult = IBinder.FIRST_CALL_TRANSACTION + 3;

        public ServerBinderBase() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebViewService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWebViewService) {
                return (IWebViewService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Writes 1 and then the message, or just 0 for null; readMessage reverses this.
         */
        static void writeMessage(Parcel parcel, Message msg) {
            if (msg != null) {
                parcel.writeInt(1);
                msg.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
        }

        static Message readMessage(Parcel parcel) {
            return parcel.readInt() != 0 ? Message.CREATOR.createFromParcel(parcel) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_register:
                    data.enforceInterface(DESCRIPTOR);
                    // A remote listener arrives as a binder and is wrapped in a new Proxy on each
                    // call, so register and unregister receive different wrapper objects for the
                    // same listener.
                    registerMessageListener(ClientMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregister:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterMessageListener(ClientMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handle:
                    data.enforceInterface(DESCRIPTOR);
                    // The handle call is sent one-way, so nothing is written to the reply here.
                    handleMessage(readMessage(data));
                    return true;
                case TRANSACTION_handleForResult:
                    data.enforceInterface(DESCRIPTOR);
                    Message result = handleMessageForResult(readMessage(data));
                    // The result follows the no-exception marker, matching Proxy's readException
                    // followed by readMessage.
                    reply.writeNoException();
                    writeMessage(reply, result);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWebViewService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Synchronous call: readException rethrows an exception the server wrote into the
             * reply, and a null listener travels as a null binder that asInterface turns back into
             * null.
             */
            private void callListener(int code, ClientMessageListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerMessageListener(ClientMessageListener listener) throws RemoteException {
                callListener(TRANSACTION_register, listener);
            }

            @Override
            public void unregisterMessageListener(ClientMessageListener listener) throws RemoteException {
                callListener(TRANSACTION_unregister, listener);
            }

            @Override
            public void handleMessage(Message msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeMessage(data, msg);
                    // One-way: returns at once without a reply parcel, and the server's result or
                    // failure is not seen here.
                    remote.transact(TRANSACTION_handle, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public Message handleMessageForResult(Message msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeMessage(data, msg);
                    // Blocks until the server has handled the message and written its reply.
                    remote.transact(TRANSACTION_handleForResult, data, reply, 0);
                    reply.readException();
                    return readMessage(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
