package com.evlavo.commonapi.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading dialog shown while a request runs.
 */
public class MProgressDialog extends ProgressDialog {

    public MProgressDialog(Activity activity) {
        super(activity);
        setMessage("加载中...");
        setCanceledOnTouchOutside(false);
    }
}
