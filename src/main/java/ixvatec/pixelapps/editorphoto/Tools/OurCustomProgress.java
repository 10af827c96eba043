/*
 * Shows and dismisses a modal progress dialog with a message, through one shared instance made on
 * first use. showProgress builds a fresh titleless dialog from the prograssbar layout on each
 * call. hideProgress dismisses the dialog last shown and clears the reference, so a second
 * hideProgress does nothing.
 */
package ixvatec.pixelapps.editorphoto.Tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ixvatec.pixelapps.editorphoto.R;

public class OurCustomProgress {
    public static OurCustomProgress ourCustomProgress;
    private Dialog mDialog;

    public static OurCustomProgress getInstance() {
        if (ourCustomProgress == null) {
            ourCustomProgress = new OurCustomProgress();
        }
        return ourCustomProgress;
    }

    public void showProgress(Context mContext, String message, boolean cancelable) {
        this.mDialog = new Dialog(mContext);
        // The feature must be requested before setContentView.
        this.mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mDialog.setContentView(R.layout.prograssbar);
        TextView mProgressText = (TextView) this.mDialog.findViewById(R.id.progress_text);
        mProgressText.setText("" + message);
        mProgressText.setVisibility(View.VISIBLE);
        // One flag controls both cancelling with the back key and cancelling by a touch outside
        // the dialog.
        this.mDialog.setCancelable(cancelable);
        this.mDialog.setCanceledOnTouchOutside(cancelable);
        this.mDialog.show();
    }

    public void hideProgress() {
        if (this.mDialog != null) {
            this.mDialog.dismiss();
            this.mDialog = null;
        }
    }
}
