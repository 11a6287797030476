/*
 * Binder interface, in the AIDL pattern, by which the server pushes Message objects to a client.
 * Stub is the receiving side and Proxy the sending side; asInterface hands back the local object
 * when the binder lives in the same process and otherwise wraps it in a Proxy. A message goes as a
 * presence int followed by the parcelled Message, written by
 * IWebViewService.ServerBinderBase.writeMessage and read back the same way in onTransact. Calls
 * are one-way, so the sender does not wait.
 */
package com.cydetec.common.vr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 服务端回调客户端的接口（AIDL 形式，oneway）
 */
public interface ClientMessageListener extends IInterface {

    void dispatchMessage(Message msg) throws RemoteException;

    abstract class Stub extends Binder implements ClientMessageListener {
        static final String DESCRIPTOR = "com.cydetec.common.vr.ClientMessageListener";
        /**
         * The only transaction code here; Proxy and onTransact must both use it.
         */
        static final int TRANSACTION_dispatchMessage = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it within
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ClientMessageListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process the listener is called directly, with no parcel.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ClientMessageListener) {
                return (ClientMessageListener) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_dispatchMessage) {
                // Checks the token that Proxy writes first; a different descriptor throws before
                // anything is read.
                data.enforceInterface(DESCRIPTOR);
                // A flag of 0 means the sender passed a null message.
                Message msg = data.readInt() != 0 ? Message.CREATOR.createFromParcel(data) : null;
                dispatchMessage(msg);
                return true;
            }
            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ClientMessageListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void dispatchMessage(Message msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    IWebViewService.ServerBinderBase.writeMessage(data, msg);
                    // FLAG_ONEWAY with no reply parcel: transact returns without waiting, and no
                    // result or exception from the receiver comes back.
                    remote.transact(TRANSACTION_dispatchMessage, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
