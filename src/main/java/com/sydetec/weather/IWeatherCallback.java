/*
 * Defines the callback through which the weather service pushes events to clients, with the same
 * stub and proxy split as IWeather. A client subclasses IWeatherCallbackStub and passes it to
 * IWeather.registerCallback. The service side wraps the received binder with asInterface and calls
 * its methods; for a remote client these go through IWeatherCallbackProxy. Every proxy call is
 * one-way: it sends FLAG_ONEWAY with no reply parcel, so the caller does not wait and the stub
 * writes nothing back.
 */
package com.sydetec.weather;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sydetec.weather.model.City;
import com.sydetec.weather.model.WeatherData;

/**
 * One-way binder callback interface through which the weather service reports changes.
 */
public interface IWeatherCallback extends IInterface {

	void onBallClicked() throws RemoteException;
	void onBallEnableChanged(boolean state) throws RemoteException;
	void onBallShownChanged(boolean state) throws RemoteException;
	void onTemperatureUnitChanged(boolean state) throws RemoteException;
	void onWeatherChanged(WeatherData data, City city) throws RemoteException;
	
	public static abstract class IWeatherCallbackStub extends Binder implements IWeatherCallback {

		public IWeatherCallbackStub() {
			this.attachInterface(this, "com.sydetec.weather.IWeatherCallback");
		}

		public static IWeatherCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iface = obj.queryLocalInterface("com.sydetec.weather.IWeatherCallback");
			if (iface != null && iface instanceof IWeatherCallback) {
				return (IWeatherCallback) iface;
			}
			return new IWeatherCallbackProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString("com.sydetec.weather.IWeatherCallback");
					return true;
				// Dispatch goes by code, not by name, so TRANSACTION_onUpdate delivers
				// onBallClicked and the other constants map to the methods shown.
				case TRANSACTION_onUpdate:
					data.enforceInterface("com.sydetec.weather.IWeatherCallback");
					onBallClicked();
					// No writeNoException here: one-way calls carry no reply, so an exception
					// thrown by the implementation is not reported back to the proxy.
					return true;
				case TRANSACTION_onLoadingChanged:
					data.enforceInterface("com.sydetec.weather.IWeatherCallback");
					onBallEnableChanged(data.readInt() != 0);
					return true;
				case TRANSACTION_onOnlineChanged:
					data.enforceInterface("com.sydetec.weather.IWeatherCallback");
					onBallShownChanged(data.readInt() != 0);
					return true;
				case TRANSACTION_onConnectionChanged:
					data.enforceInterface("com.sydetec.weather.IWeatherCallback");
					onTemperatureUnitChanged(data.readInt() != 0);
					return true;
				case TRANSACTION_onWeatherChanged:
					data.enforceInterface("com.sydetec.weather.IWeatherCallback");
					// The weather marker and body are read before the city's, matching the order
					// in which the proxy's onWeatherChanged writes them; either may arrive null.
					WeatherData weather = null;
					if (data.readInt() != 0) {
						weather = WeatherData.CREATOR.createFromParcel(data);
					}
					City city = null;
					if (data.readInt() != 0) {
						city = City.CREATOR.createFromParcel(data);
					}
					onWeatherChanged(weather, city);
					return true;
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class IWeatherCallbackProxy implements IWeatherCallback {

			private IBinder mRemote;

			IWeatherCallbackProxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onBallClicked() throws RemoteException {
				// Only a data parcel is needed because one-way calls get no reply; it is recycled
				// in finally even if transact throws.
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeatherCallback");
					// A null reply and FLAG_ONEWAY make transact return once the call is sent,
					// without waiting for the client to handle it.
					mRemote.transact(IWeatherCallbackStub.TRANSACTION_onUpdate, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public void onBallEnableChanged(boolean state) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeatherCallback");
					data.writeInt(state ? 1 : 0);
					mRemote.transact(IWeatherCallbackStub.TRANSACTION_onLoadingChanged, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public void onBallShownChanged(boolean state) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeatherCallback");
					data.writeInt(state ? 1 : 0);
					mRemote.transact(IWeatherCallbackStub.TRANSACTION_onOnlineChanged, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public void onTemperatureUnitChanged(boolean state) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeatherCallback");
					data.writeInt(state ? 1 : 0);
					mRemote.transact(IWeatherCallbackStub.TRANSACTION_onConnectionChanged, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}

			@Override
			public void onWeatherChanged(WeatherData weather, City city) throws RemoteException {
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeatherCallback");
					if (weather != null) {
						data.writeInt(1);
						// Flag 0 is used because these are arguments; each object is preceded by
						// the 1 or 0 marker that the stub checks.
						weather.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					if (city != null) {
						data.writeInt(1);
						city.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(IWeatherCallbackStub.TRANSACTION_onWeatherChanged, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}

		/**
		 * Offsets 0 through 4 from FIRST_CALL_TRANSACTION, one per method. The proxy and stub must
		 * agree on each value.
		 */
		static final int TRANSACTION_onUpdate = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onLoadingChanged = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onOnlineChanged = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onConnectionChanged = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_onWeatherChanged = IBinder.FIRST_CALL_TRANSACTION + 4;
	}
}
