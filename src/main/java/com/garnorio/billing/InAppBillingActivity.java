/*
 * Base activity that binds to the Play Store billing service, starts subscription purchases and
 * records their results. onCreate binds, and the connection callback stores the service in
 * billingService, which purchaseSku uses to fetch a buy intent and launch it with request code
 * 1999. onActivityResult handles that code: it parses the purchase JSON, sets the matching
 * BillingPrefs flag and posts a RemoveAdsEvent on RxBus. Purchases can only start after the
 * asynchronous connection has completed.
 */
package com.garnorio.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.model.result.RemoveAdsEvent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class InAppBillingActivity extends BaseActivity{

    private IInAppBillingService billingService;

    /**
     * billingService is null until onServiceConnected runs, and becomes null again after
     * onServiceDisconnected.
     */
    ServiceConnection billingConnection = new ServiceConnection(){
        @Override
        public void onServiceDisconnected(ComponentName name){
            billingService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service){
            billingService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // bind to the Play Store billing service
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    // starts the subscription purchase flow for the given sku
    protected void purchaseSku(String sku) throws IntentSender.SendIntentException, RemoteException{
        // Requests billing API version 3 with item type "subs" (subscription) and an empty
        // developer payload.
        Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), sku, "subs", "");
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        // A response code of 0 means success, and only then is the purchase screen launched; any
        // other code returns silently with no message.
        if(buyIntentBundle.getInt("RESPONSE_CODE") == 0){
            // 1999 must match the check in onActivityResult, and the three trailing zeros are the
            // flag mask, flag values and extra flags.
            startIntentSenderForResult(pendingIntent.getIntentSender(), 1999, new Intent(), 0, 0, 0);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unbinding is skipped whenever billingService is null, that is, before connection or
        // after a disconnect.
        if(billingService != null){
            unbindService(billingConnection);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 1999 is the request code used by purchaseSku
        if(requestCode == 1999){
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // Only RESULT_OK is handled; a cancelled or failed flow shows nothing.
            if(resultCode == Activity.RESULT_OK){
                try{
                    JSONObject jsonObject = new JSONObject(purchaseData);
                    String sku = jsonObject.getString("productId");
                    // An unrecognised productId sets no flag and posts no event, yet the success
                    // toast below still appears.
                    if(sku.equals("monthly_subscriprtion1.99")){
                        BillingPrefs.setMonthlySubscribed(true);
                        RxBus.get().post(new RemoveAdsEvent());
                    }else if(sku.equals("yearly_subscription6.99")){
                        BillingPrefs.setYearlySubscribed(true);
                        RxBus.get().post(new RemoveAdsEvent());
                    }
                    Toast.makeText(this, R.string.toast_purchase_remove_ads_successfully, Toast.LENGTH_SHORT).show();
                }catch(JSONException e){
                    Toast.makeText(this, R.string.toast_purchase_billing_error, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }

}
