/*
 * Defines the weather service's remote API together with its binder plumbing. A caller turns a
 * binder into an IWeather with asInterface, which yields either the local stub implementation or
 * an IWeatherProxy wrapping a remote IBinder. Each proxy method writes the interface token and its
 * arguments into a pooled Parcel and sends a synchronous transaction with a fixed code. It then
 * reads back an exception header and any result. IWeatherStub.onTransact is the receiving end: it
 * maps the same codes to the abstract methods, reads arguments in the order the proxy wrote them,
 * and writes replies in the order the proxy reads them.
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
 * Binder interface used to talk to the weather service across processes.
 */
public interface IWeather extends IInterface {

	boolean isRunning() throws RemoteException;
	boolean isReady() throws RemoteException;

	/**
	 * The service side receives the callback through IWeatherCallbackStub.asInterface, so a null
	 * callback arrives as null.
	 */
	void registerCallback(IWeatherCallback callback) throws RemoteException;
	void registerKeyedCallback(String key, IWeatherCallback callback) throws RemoteException;

	/**
	 * May return null; the proxy learns this from a leading 0 int in the reply, which then carries
	 * no City body.
	 */
	City getCity() throws RemoteException;
	void setCity(City city) throws RemoteException;
	String getCityName() throws RemoteException;

	WeatherData getWeather() throws RemoteException;

	void setMetric(boolean metric) throws RemoteException;
	void setNotifications(boolean b) throws RemoteException;
	void setTheme(String theme) throws RemoteException;
	/**
	 * A null array survives the round trip, since Parcel writes a length of -1 for it and
	 * createDoubleArray turns that back into null.
	 */
	void setTemperatures(double[] values) throws RemoteException;
	void setInterval(long milliseconds) throws RemoteException;
	void setLanguage(String language) throws RemoteException;
	String getLocale() throws RemoteException;

	void reset() throws RemoteException;
	void refresh() throws RemoteException;

	/**
	 * Service-side base class: subclasses implement the IWeather methods, and the Binder machinery
	 * delivers incoming calls to them through onTransact.
	 */
	public static abstract class IWeatherStub extends Binder implements IWeather {

		public IWeatherStub() {
			// Registering the descriptor lets queryLocalInterface find this object, which is what
			// allows asInterface to skip the proxy inside the same process.
			attachInterface(this, "com.sydetec.weather.IWeather");
		}

		/**
		 * A null binder gives null. A binder in this process that attached the same descriptor is
		 * returned as is, so calls run directly without parceling. Any other binder is wrapped in
		 * a new IWeatherProxy.
		 */
		public static IWeather asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iface = obj.queryLocalInterface("com.sydetec.weather.IWeather");
			if (iface != null && iface instanceof IWeather) {
				return (IWeather) iface;
			}
			return new IWeatherProxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Shared by the getCity and setCity cases; it starts null so setCity receives null
			// when the caller sent the 0 marker.
			City city = null;
			switch (code) {
				// Answers descriptor queries without enforceInterface, because the caller is
				// asking which interface this binder implements.
				case INTERFACE_TRANSACTION:
					reply.writeString("com.sydetec.weather.IWeather");
					return true;
				case TRANSACTION_isRunning:
					// enforceInterface checks the token written by writeInterfaceToken and throws
					// if it does not match; every case below does this before reading any
					// argument.
					data.enforceInterface("com.sydetec.weather.IWeather");
					boolean running = isRunning();
					// The exception header must come before the result, because the proxy calls
					// readException before readInt.
					reply.writeNoException();
					reply.writeInt(running ? 1 : 0);
					return true;
				case TRANSACTION_isReady:
					data.enforceInterface("com.sydetec.weather.IWeather");
					boolean ready = isReady();
					reply.writeNoException();
					reply.writeInt(ready ? 1 : 0);
					return true;
				case TRANSACTION_registerCallback:
					data.enforceInterface("com.sydetec.weather.IWeather");
					// The received binder is turned back into an IWeatherCallback, so the
					// implementation gets either a local callback object or a callback proxy.
					registerCallback(IWeatherCallback.IWeatherCallbackStub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_registerKeyedCallback:
					data.enforceInterface("com.sydetec.weather.IWeather");
					// The key is read before the binder because the proxy writes the string first.
					String key = data.readString();
					registerKeyedCallback(key, IWeatherCallback.IWeatherCallbackStub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					return true;
				case TRANSACTION_getCity:
					data.enforceInterface("com.sydetec.weather.IWeather");
					city = getCity();
					reply.writeNoException();
					// A 1 or 0 marker precedes the City so the proxy can tell a null result apart.
					// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
					// return value.
					if (city != null) {
						reply.writeInt(1);
						city.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				case TRANSACTION_setCity:
					data.enforceInterface("com.sydetec.weather.IWeather");
					// A City body follows only after a nonzero marker; reading one after a 0 would
					// misalign every later read.
					if (data.readInt() != 0) {
						city = City.CREATOR.createFromParcel(data);
					}
					setCity(city);
					reply.writeNoException();
					return true;
				case TRANSACTION_getCityName:
					data.enforceInterface("com.sydetec.weather.IWeather");
					String name = getCityName();
					reply.writeNoException();
					reply.writeString(name);
					return true;
				case TRANSACTION_getWeather:
					data.enforceInterface("com.sydetec.weather.IWeather");
					WeatherData weather = getWeather();
					reply.writeNoException();
					if (weather != null) {
						reply.writeInt(1);
						weather.writeToParcel(reply, 1);
					} else {
						reply.writeInt(0);
					}
					return true;
				case TRANSACTION_setMetric:
					data.enforceInterface("com.sydetec.weather.IWeather");
					// The proxy writes 1 or 0, and any nonzero value is taken as true.
					setMetric(data.readInt() != 0);
					reply.writeNoException();
					return true;
				case TRANSACTION_setNotifications:
					data.enforceInterface("com.sydetec.weather.IWeather");
					setNotifications(data.readInt() != 0);
					reply.writeNoException();
					return true;
				case TRANSACTION_setTheme:
					data.enforceInterface("com.sydetec.weather.IWeather");
					String theme = data.readString();
					setTheme(theme);
					reply.writeNoException();
					return true;
				case TRANSACTION_setTemperatures:
					data.enforceInterface("com.sydetec.weather.IWeather");
					double[] values = data.createDoubleArray();
					setTemperatures(values);
					reply.writeNoException();
					return true;
				case TRANSACTION_setInterval:
					data.enforceInterface("com.sydetec.weather.IWeather");
					long interval = data.readLong();
					setInterval(interval);
					reply.writeNoException();
					return true;
				case TRANSACTION_reset:
					data.enforceInterface("com.sydetec.weather.IWeather");
					reset();
					reply.writeNoException();
					return true;
				case TRANSACTION_refresh:
					data.enforceInterface("com.sydetec.weather.IWeather");
					refresh();
					reply.writeNoException();
					return true;
				case TRANSACTION_getLocale:
					data.enforceInterface("com.sydetec.weather.IWeather");
					String locale = getLocale();
					reply.writeNoException();
					reply.writeString(locale);
					return true;
				case TRANSACTION_setLanguage:
					data.enforceInterface("com.sydetec.weather.IWeather");
					String lang = data.readString();
					setLanguage(lang);
					reply.writeNoException();
					return true;
			}
			// Codes not matched above go to Binder's default handling, which deals with the
			// remaining system transaction codes and returns false for unknown ones.
			return super.onTransact(code, data, reply, flags);
		}

		private static class IWeatherProxy implements IWeather {

			/**
			 * asBinder returns this remote binder rather than the proxy, so identity checks see
			 * the service's object.
			 */
			private IBinder mRemote;

			IWeatherProxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void setLanguage(String lang) throws RemoteException {
				// Both parcels come from Parcel's pool and are recycled in finally, so they go
				// back even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					data.writeString(lang);
					// Flags 0 makes the call synchronous: transact waits until the service has
					// filled reply.
					mRemote.transact(IWeatherStub.TRANSACTION_setLanguage, data, reply, 0);
					// Rethrows an exception the service wrote in place of writeNoException;
					// otherwise it only consumes the header.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setMetric(boolean value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					data.writeInt(value ? 1 : 0);
					mRemote.transact(IWeatherStub.TRANSACTION_setMetric, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isRunning() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result = false;
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					mRemote.transact(IWeatherStub.TRANSACTION_isRunning, data, reply, 0);
					reply.readException();
					// Example: the stub writes 1 for true, readInt returns 1, and result becomes
					// true.
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public boolean isReady() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result = false;
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					mRemote.transact(IWeatherStub.TRANSACTION_isReady, data, reply, 0);
					reply.readException();
					result = reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public void refresh() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					mRemote.transact(IWeatherStub.TRANSACTION_refresh, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setNotifications(boolean value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					data.writeInt(value ? 1 : 0);
					mRemote.transact(IWeatherStub.TRANSACTION_setNotifications, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public City getCity() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				City city = null;
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					mRemote.transact(IWeatherStub.TRANSACTION_getCity, data, reply, 0);
					reply.readException();
					// A 0 marker means the service returned null, so no City body is read.
					if (reply.readInt() != 0) {
						city = City.CREATOR.createFromParcel(reply);
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return city;
			}

			@Override
			public WeatherData getWeather() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				WeatherData weather = null;
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					mRemote.transact(IWeatherStub.TRANSACTION_getWeather, data, reply, 0);
					reply.readException();
					if (reply.readInt() != 0) {
						weather = WeatherData.CREATOR.createFromParcel(reply);
					}
				} finally {
					reply.recycle();
					data.recycle();
				}
				return weather;
			}

			@Override
			public String getCityName() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String name = null;
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					mRemote.transact(IWeatherStub.TRANSACTION_getCityName, data, reply, 0);
					reply.readException();
					// readString yields null when the service wrote a null string, so a null name
					// comes through unchanged.
					name = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return name;
			}

			@Override
			public void reset() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					mRemote.transact(IWeatherStub.TRANSACTION_reset, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String getLocale() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String locale = null;
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					mRemote.transact(IWeatherStub.TRANSACTION_getLocale, data, reply, 0);
					reply.readException();
					locale = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return locale;
			}

			@Override
			public void setInterval(long interval) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					data.writeLong(interval);
					mRemote.transact(IWeatherStub.TRANSACTION_setInterval, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setCity(City city) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					// Writes the same 1 or 0 marker that the stub's setCity case checks before
					// building a City. Flag 0 is used because this is an argument, not a return
					// value.
					if (city != null) {
						data.writeInt(1);
						city.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					mRemote.transact(IWeatherStub.TRANSACTION_setCity, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setTemperatures(double[] temperatures) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					data.writeDoubleArray(temperatures);
					mRemote.transact(IWeatherStub.TRANSACTION_setTemperatures, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setTheme(String theme) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					data.writeString(theme);
					mRemote.transact(IWeatherStub.TRANSACTION_setTheme, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void registerKeyedCallback(String key, IWeatherCallback cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					data.writeString(key);
					// Sends the callback's binder rather than the object. A local stub passes
					// itself, a proxy passes its remote binder, and null is written for a null
					// callback.
					data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
					mRemote.transact(IWeatherStub.TRANSACTION_registerKeyedCallback, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void registerCallback(IWeatherCallback cb) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sydetec.weather.IWeather");
					// Unlike registerKeyedCallback, no key string comes before the binder,
					// matching the stub, which reads the binder first.
					data.writeStrongBinder((cb != null) ? cb.asBinder() : null);
					mRemote.transact(IWeatherStub.TRANSACTION_registerCallback, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * Each of the 17 methods uses a distinct offset from 0 to 16, assigned out of declaration
		 * order. The proxy and stub share these constants, and a client and service built with
		 * different values would dispatch a call to the wrong method.
		 */
		static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_isReady = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 16;
		static final int TRANSACTION_registerKeyedCallback = IBinder.FIRST_CALL_TRANSACTION + 15;
		static final int TRANSACTION_getCity = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_setCity = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_getCityName = IBinder.FIRST_CALL_TRANSACTION + 8;
		static final int TRANSACTION_getWeather = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_setMetric = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_setTemperatures = IBinder.FIRST_CALL_TRANSACTION + 13;
		static final int TRANSACTION_setNotifications = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_setInterval = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 9;
		static final int TRANSACTION_setTheme = IBinder.FIRST_CALL_TRANSACTION + 14;
		static final int TRANSACTION_refresh = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getLocale = IBinder.FIRST_CALL_TRANSACTION + 10;
		static final int TRANSACTION_setLanguage = IBinder.FIRST_CALL_TRANSACTION;
	}
}
