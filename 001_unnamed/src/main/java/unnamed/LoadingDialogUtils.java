/*
 * Shortcuts over DialogBuilder. One shows the bare loading dialog through show(), cancellable by
 * an outside touch. One puts a loading layout with the given text into the card dialog through
 * showDialog(), not cancellable by an outside touch. The last dismisses a builder and swallows any
 * Throwable, including one from a builder whose dialog was never created.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.R;

public class LoadingDialogUtils {

    public static DialogBuilder showProgressDialog(Context mContext) {
        DialogBuilder dialogBuilder = new DialogBuilder(mContext);
        dialogBuilder.setCanceledOnTouchOutside(true);
        dialogBuilder.show();
        return dialogBuilder;
    }

    public static DialogBuilder showProgressDialogWithMessage(Context mContext, String msg) {
        DialogBuilder dialogBuilder = new DialogBuilder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_layout_loading_dialog, null, false);
        TextView loadingTextView = (TextView) view.findViewById(R.id.loading_text);
        loadingTextView.setText(msg);
        dialogBuilder.setContentView(view);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.showDialog();
        return dialogBuilder;
    }

    public static void dismissDialog(DialogBuilder dialog) {
        if (null != dialog) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
            }
        }
    }
}
