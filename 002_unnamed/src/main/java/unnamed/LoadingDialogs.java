/*
 * Static helpers that create and show loading dialogs through MaterialDialogBuilder and dismiss
 * them. The plain variant uses the builder's show() path. The message variant sets a custom view
 * and the outside-touch flag before showOrCreate(), which applies both when it builds the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.R;

public class LoadingDialogs {


    /**
     * 创建一个正在加载的对话框
     *
     * @return 返回一个进度对话框
     */
    public static MaterialDialogBuilder createLoadingDialog(Context context) {
        MaterialDialogBuilder loadingDialog = new MaterialDialogBuilder(context);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
        return loadingDialog;
    }



    /**
     * 创建一个带提示文字的加载对话框
     *
     * @return 返回一个进度对话框
     */
    public static MaterialDialogBuilder createLoadingDialogWithMessage(Context context, String text) {
        MaterialDialogBuilder md = new MaterialDialogBuilder(context);
        // The inflated view is not attached here; setCustomView hands it to the dialog, which
        // places it in its content container.
        View view = LayoutInflater.from(context).inflate(R.layout.common_layout_loading_dialog, null, false);
        TextView tvTxt = view.findViewById(R.id.loading_text);
        tvTxt.setText(text);
        md.setCustomView(view);
        md.setCanceledOnTouchOutside(false);
        md.showOrCreate();
        return md;
    }

    /**
     * 关闭进度对话框
     *
     * @param loadingDialog 要关闭的对话框
     */
    public static void dismissLoadingDialog(MaterialDialogBuilder loadingDialog) {
        if (loadingDialog != null) {
            try {
                // If the builder's dialog was never created, or dismissing fails for any other
                // reason, the Throwable is swallowed, so callers can dismiss unconditionally.
                loadingDialog.dismiss();
            }catch (Throwable t){
            }
        }
    }


}
