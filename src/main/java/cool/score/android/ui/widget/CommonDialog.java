/*
 * Confirm/cancel dialog with a fixed title. The Dialog and its view are built lazily on the first
 * show and reused by later shows and dismisses. Both buttons dismiss the dialog and then tell the
 * optional IDialogListener which one was pressed.
 */
package cool.score.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;

public class CommonDialog {

    private Dialog mDialog;

    private Context mContext;
    private String mTitle;
    private IDialogListener mDialogListener;

    /**
     * Only stores the values; no view work happens until show.
     */
    public CommonDialog(Context context, String title) {

        mContext = context;
        mTitle = title;
    }

    private void createDialog() {

        mDialog = new Dialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_common, null);
        Button btnCancel = (Button) view.findViewById(R.id.cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.confirm);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(mTitle);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismiss runs before the callback. The listener is read at click time, so one set
                // after show still receives it.
                mDialog.dismiss();
                if (mDialogListener != null) {
                    mDialogListener.onCancelClicked();
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
                if (mDialogListener != null) {
                    mDialogListener.onConfirmClicked();
                }
            }
        });

        mDialog.getWindow().setBackgroundDrawableResource(R.drawable.shape_common_dialog);
        mDialog.setContentView(view);
        // Touches outside do not close it, but the back key still cancels it by Dialog's default,
        // without calling the listener.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {

        // The title is read only here, on first creation.
        if (mDialog == null) {
            createDialog();
        }

        VdsAgent.showDialog(mDialog);
    }

    public void dismiss() {

        // Does nothing if show was never called.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setDialogListener(IDialogListener dialogListener) {

        mDialogListener = dialogListener;
    }

    public interface IDialogListener {

        void onCancelClicked();

        void onConfirmClicked();
    }

}
