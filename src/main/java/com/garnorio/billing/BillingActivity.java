/*
 * Shows a subscription screen where the user picks a yearly or monthly plan and then starts a
 * purchase through the inherited purchaseSku. Clicking a plan button swaps the selected state, the
 * remove-ads button text, the check icons and the text colors, and stores that plan's SKU string
 * in selectedSku. The remove-ads button logs a tracker event for the chosen plan and hands
 * selectedSku to purchaseSku. InAppBillingActivity.onActivityResult handles the purchase result,
 * and opening the screen logs a dialog-show event.
 */
package com.garnorio.billing;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.ActivityBillingBinding;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.Map;

public class BillingActivity extends InAppBillingActivity{
    private ActivityBillingBinding binding;
    /**
     * The default matches the yearly button, which setupClickListeners marks selected at start.
     * Both SKU strings must match the ones compared in InAppBillingActivity.onActivityResult, or a
     * completed purchase sets no flag.
     */
    private String selectedSku = "yearly_subscription6.99";

    public static void start(Context context){
        context.startActivity(new Intent(context,BillingActivity.class));
    }

    @Override
    protected boolean useSystemLayout(){
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // binding must be assigned before setupClickListeners runs, because every listener
        // dereferences it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_billing);
        setupClickListeners();
        EventTracker.logEvent("remove_ads_dialog_show", (Map) null);
    }

    private void setupClickListeners(){
        // Only the selected flag is set for the default plan here; icons and colors keep what the
        // layout defines until a plan is clicked.
        binding.btnYearly.setSelected(true);
        binding.btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        binding.btnYearly.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                binding.btnYearly.setSelected(true);
                binding.btnMonthly.setSelected(false);
                binding.btnRemoveAds.setText(R.string.billing_remove_ads_yearly);


                binding.btnCheckYearly.setBackgroundResource(R.mipmap.ic_remove_selected);
                binding.btnCheckMonthly.setBackgroundResource(R.mipmap.ic_remove_unselected);
                selectedSku = "yearly_subscription6.99";


                binding.tvDescYear.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                binding.tvPriceYear.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                // The unselected plan's texts are dimmed with a semi-transparent white, while the
                // selected plan's texts use the accent color.
                binding.tvDescMonthly.setTextColor(Color.parseColor("#66FFFFFF"));
                binding.tvPriceMonthly.setTextColor(Color.parseColor("#66FFFFFF"));
            }
        });
        binding.btnMonthly.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                binding.btnYearly.setSelected(false);
                binding.btnMonthly.setSelected(true);
                binding.btnRemoveAds.setText(R.string.billing_remove_ads_monthly);

                binding.btnCheckYearly.setBackgroundResource(R.mipmap.ic_remove_unselected);
                binding.btnCheckMonthly.setBackgroundResource(R.mipmap.ic_remove_selected);
                // This string must stay identical to the one compared on the remove-ads click and
                // in onActivityResult.
                selectedSku = "monthly_subscriprtion1.99";

                binding.tvDescMonthly.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                binding.tvPriceMonthly.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                binding.tvDescYear.setTextColor(Color.parseColor("#66FFFFFF"));
                binding.tvPriceYear.setTextColor(Color.parseColor("#66FFFFFF"));
            }
        });
        binding.btnRemoveAds.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Any SKU other than the monthly string, including the default, is logged as the
                // yearly event.
                String trackerEvent = selectedSku.equals("monthly_subscriprtion1.99")? "remove_ads_dialog_monthly":"remove_ads_dialog_yearly";
                EventTracker.logEvent(trackerEvent, (Map) null);
                // Any exception is caught here, not only the two checked ones that purchaseSku
                // declares. This includes a NullPointerException when the billing service has not
                // connected yet, so the user sees the error toast instead of a crash.
                try{
                    purchaseSku(selectedSku);
                }catch(Exception e){
                    Toast.makeText(v.getContext(), R.string.toast_purchase_billing_error, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }
    
}
