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
        binding = DataBindingUtil.setContentView(this,R.layout.activity_billing);
        setupClickListeners();
        EventTracker.logEvent("remove_ads_dialog_show", (Map) null);
    }

    private void setupClickListeners(){
        binding.yearlyOption.setSelected(true);
        binding.closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        binding.yearlyOption.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                binding.yearlyOption.setSelected(true);
                binding.monthlyOption.setSelected(false);
                binding.purchaseButton.setText(R.string.billing_remove_ads_yearly);


                binding.yearlyIndicator.setBackgroundResource(R.mipmap.ic_remove_selected);
                binding.monthlyIndicator.setBackgroundResource(R.mipmap.ic_remove_unselected);
                selectedSku = "yearly_subscription6.99";


                binding.yearlyTitle.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                binding.yearlyPrice.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                binding.monthlyTitle.setTextColor(Color.parseColor("#66FFFFFF"));
                binding.monthlyPrice.setTextColor(Color.parseColor("#66FFFFFF"));
            }
        });
        binding.monthlyOption.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                binding.yearlyOption.setSelected(false);
                binding.monthlyOption.setSelected(true);
                binding.purchaseButton.setText(R.string.billing_remove_ads_monthly);

                binding.yearlyIndicator.setBackgroundResource(R.mipmap.ic_remove_unselected);
                binding.monthlyIndicator.setBackgroundResource(R.mipmap.ic_remove_selected);
                selectedSku = "monthly_subscriprtion1.99";

                binding.monthlyTitle.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                binding.monthlyPrice.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                binding.yearlyTitle.setTextColor(Color.parseColor("#66FFFFFF"));
                binding.yearlyPrice.setTextColor(Color.parseColor("#66FFFFFF"));
            }
        });
        binding.purchaseButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String trackerEvent = selectedSku.equals("monthly_subscriprtion1.99")? "remove_ads_dialog_monthly":"remove_ads_dialog_yearly";
                EventTracker.logEvent(trackerEvent, (Map) null);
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
