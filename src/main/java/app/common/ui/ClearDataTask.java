/*
 * Wipes the app's user data off the main thread while a progress dialog is shown. onPreExecute
 * shows the dialog on the activity reached through the listener chain. doInBackground waits two
 * seconds and then calls AppActionUtil.clearAppData, and onPostExecute logs the result and
 * dismisses the dialog.
 */
package app.common.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

class ClearDataTask extends AsyncTask<Void, Void,Boolean> {

    final ClearDataConfirmListener clearDataConfirmListener;

    ProgressDialog progressDialog;
    ClearDataTask(ClearDataConfirmListener listener) {
        clearDataConfirmListener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // An interrupted wait is only printed; clearing still goes ahead.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return AppActionUtil.clearAppData(clearDataConfirmListener.revokeListener.activity);
    }

    @Override
    protected void onPostExecute(Boolean cleared) {
        Log.d("XXX", " onPostExecute："+cleared);

        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        Log.d("XXX", " onPreExecute~~~~");
        progressDialog = new ProgressDialog(clearDataConfirmListener.revokeListener.activity);
        progressDialog.setMessage("清除中，请稍后。。。");
        progressDialog.show();
    }
}
