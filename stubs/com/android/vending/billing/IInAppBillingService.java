package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play billing AIDL interface (the Play store's billing service is not served).
 * The store runs in the app's process and answers unpaid: getBuyIntent answers
 * BILLING_RESPONSE_RESULT_USER_CANCELED. Only a test's own call to Stub.setSelling hands it a
 * context to sell with; then the buy intent carries the store's purchase data for the SKU.
 */
public interface IInAppBillingService extends IInterface {

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                        String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {

        private static Context sellingContext;

        /** Only a test calls this; null sets the store back to unpaid. */
        public static void setSelling(Context context) {
            sellingContext = context;
        }

        /** The store answers whatever binder the bind hands over, as no Play store is here. */
        public static IInAppBillingService asInterface(IBinder obj) {
            return new Store();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    class Store extends Stub {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                   String developerPayload) throws RemoteException {
            Bundle bundle = new Bundle();
            Context context = Stub.sellingContext;
            if (context == null) {
                bundle.putInt("RESPONSE_CODE", 1);
                return bundle;
            }
            Intent purchase = new Intent("com.android.vending.billing.PURCHASE");
            purchase.putExtra("RESPONSE_CODE", 0);
            try {
                purchase.putExtra("INAPP_PURCHASE_DATA", new JSONObject().put("packageName", packageName)
                        .put("productId", sku).put("purchaseState", 0)
                        .put("developerPayload", developerPayload).toString());
            } catch (JSONException e) {
                throw new RemoteException(e.getMessage());
            }
            purchase.putExtra("INAPP_DATA_SIGNATURE", "");
            bundle.putInt("RESPONSE_CODE", 0);
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchase,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            return bundle;
        }
    }
}
