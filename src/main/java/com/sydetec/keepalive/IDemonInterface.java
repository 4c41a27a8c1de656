/*
 * Binder interface with two remote calls, getProcessName and keepAlive. A service subclasses Stub
 * and implements both calls; a client passes the IBinder it receives to asInterface and gets
 * either the same-process object or a ServiceProxy that marshals each call into a Parcel.
 * Stub.onTransact decodes the code and runs the matching method.
 */
package com.sydetec.keepalive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDemonInterface extends android.os.IInterface {

    String getProcessName() throws RemoteException;

    void keepAlive() throws RemoteException;


    abstract class Stub extends Binder implements IDemonInterface {


        /**
         * Both sides must use this exact string: the proxy writes it as the interface token and
         * onTransact checks it with enforceInterface before running a call.
         */
        private static final String DESCRIPTOR = "com.sydetec.keepalive.IDemonInterface";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and are shared by proxy and stub, so both
         * processes must be built with the same values.
         */
        static final int TRANSACTION_getProcessName = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_keepAlive = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 将Binder对象转换成客户端提供的Service接口
         */
        public static IDemonInterface asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface finds this object only in the process that attached it in the
            // constructor, so same-process callers skip Parcel marshalling.
            if (iInterface != null && iInterface instanceof IDemonInterface) {
                return (IDemonInterface) iInterface;
            }
            return new ServiceProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {

                // INTERFACE_TRANSACTION is answered with the descriptor so the framework can ask
                // which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getProcessName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getProcessName();
                    // writeNoException goes before the result because the proxy's readException
                    // reads that header first.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_keepAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    this.keepAlive();
                    reply.writeNoException();
                    return true;
                }

            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }


        private static class ServiceProxy implements IDemonInterface {

            private IBinder remote;

            ServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getProcessName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getProcessName, _data, _reply, 0);
                    // readException rethrows an exception reported by the remote side before the
                    // string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Both parcels come from the shared pool and are recycled even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void keepAlive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_keepAlive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
