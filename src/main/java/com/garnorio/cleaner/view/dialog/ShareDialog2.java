/*
 * Presents share targets in a bottom sheet that fills the window. Each of the four buttons calls
 * ShareHelper with the stored model and its own integer target code, then the sheet is dismissed.
 * The layout and window setup happen in onCreate, so the buttons exist only after the dialog has
 * been created.
 */
package com.garnorio.cleaner.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.model.IModel;
import com.garnorio.cleaner.share.ShareHelper;

public class ShareDialog2 extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Kept separately so that sharing uses the context the caller passed in.
     */
    private Context context;
    private IModel model;

    public ShareDialog2(@NonNull Context context, IModel model) {
        super(context);
        this.context = context;
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        // Removes the decor view's padding so the content can reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The edited attributes are written back with setAttributes so the full-size width and
        // height take effect.
        window.setAttributes(lp);
        findViewById(R.id.btn_facebook).setOnClickListener(this);
        findViewById(R.id.btn_messenger).setOnClickListener(this);
        findViewById(R.id.btn_copy).setOnClickListener(this);
        findViewById(R.id.btn_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_facebook:
                ShareHelper.share(context, model, 2);
                break;
            case R.id.btn_messenger:
                ShareHelper.share(context, model, 3);
                break;
            case R.id.btn_copy:
                ShareHelper.share(context, model, 4);
                break;
            case R.id.btn_more:
                ShareHelper.share(context, model, 1);
                break;
            default:
                break;
        }
        // Every click, including one with an unmatched id, closes the sheet.
        dismiss();
    }
}
