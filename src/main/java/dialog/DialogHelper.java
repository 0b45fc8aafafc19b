/*
 * Wraps an AlertDialog.Builder, wiring its buttons to a DialogCallback, and builds the AlertDialog
 * lazily the first time show, dismiss or setCancelableOnTouchOutside runs. After that the dialog
 * is cached, so setMessage and the button setters change only the builder and no longer reach the
 * dialog. Configure everything first, then call show.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    private DialogCallback callback;
    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    public DialogHelper(Context context, DialogCallback callback) {
        this(context, 3, callback);
    }

    /**
     * The int is passed to AlertDialog.Builder as its theme argument. The one-argument-shorter
     * constructor passes 3.
     */
    public DialogHelper(Context context, int builder, DialogCallback callback) {
        this.builder=new AlertDialog.Builder(context,builder);
        this.callback=callback;
    }

    /**
     * Creates the dialog from the builder once. Later calls reuse that same instance, whatever has
     * been set on the builder since.
     */
    private void ensureDialog(){
        if(dialog==null){
            dialog=builder.create();
        }
    }

    public void dismiss() {
        ensureDialog();
        dialog.dismiss();
    }

    public void setCancelableOnTouchOutside(boolean cancelable) {
       ensureDialog();
       dialog.setCanceledOnTouchOutside(cancelable);

    }

    public void setMessage(int message) {
        builder.setMessage(message);
    }

    public void setNegativeButton(int title) {
        builder.setNegativeButton(title, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With a null callback the button still closes the dialog, but nothing else runs.
                if(callback!=null){
                    callback.onNegative();
                }
            }
        });
    }

    public void setPositiveButton(int title) {
        builder.setPositiveButton(title, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(callback!=null){
                    callback.onPositive();
                }
            }
        });
    }

    public void show(){
        ensureDialog();
        dialog.show();
    }
}
