/*
 * Builds and shows an AlertDialog with a custom window layout, in two forms. show() gives a bare
 * loading dialog with a transparent, lightly dimmed window. showOrCreate() builds the full layout
 * through the inner ContentHolder, whose constructor reads the builder's stored title, message,
 * buttons, background, content, cancel flags and listeners and applies them. The title, message,
 * custom view and outside-touch setters also update a ContentHolder that already exists. The
 * button setters only store their values, so they must be called before the first showOrCreate().
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.R;

public class MaterialDialogBuilder
{

    private Context context;
    /**
     * Set by show() or by the ContentHolder constructor and null until one of them runs; dismiss()
     * acts on whichever was built last.
     */
    private AlertDialog dialog;
    /**
     * Null until the first showOrCreate(); the setters check it to decide whether to update live
     * views as well.
     */
    private ContentHolder contentHolder;
    private Drawable backgroundDrawable;
    /**
     * -1 means no background resource; ContentHolder applies only values other than -1.
     */
    private int backgroundRes = -1;

    /**
     * 0 means unset; ContentHolder hides the title view when both this and title are unset.
     */
    private int titleRes;
    private CharSequence title;

    private int messageRes;
    private CharSequence message;

    /**
     * -1 marks a button's text resource as unset; a button is shown if either this or the matching
     * String text is set.
     */
    private int positiveTextRes = -1;
    private int negativeTextRes = -1;
    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;

    private Button positiveButton;
    private Button negativeButton;

    private String positiveText;
    private String negativeText;
    private DialogInterface.OnDismissListener onDismissListener;

    private DialogInterface.OnCancelListener onCancelListener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside;
    private View contentView;
    private View customView;
    private int contentLayoutRes;

    /**
     * Set by show() and by showOrCreate(). On a later showOrCreate() it means showing the existing
     * dialog again instead of building a new one.
     */
    private boolean shown = false;

    public MaterialDialogBuilder(Context context)
    {
        this.context = context;
    }

    public void show()
    {
        // The window background and dim are changed after dialog.show(); if the dialog has no
        // window, the method returns early and leaves the defaults.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView( LayoutInflater.from(context).inflate(R.layout.common_layout_loading_dialog,  null, false));
        dialog.show();
        shown = true;
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.1f);
    }

    public void showOrCreate()
    {
        // The first call builds and shows the dialog through ContentHolder, then sizes its window
        // to nine tenths of the screen width with integer math. On a 1080-pixel-wide screen, 1080
        // * 9 / 10 = 972 pixels.
        if (!shown) {
            contentHolder = new ContentHolder(false);
            WindowManager.LayoutParams layoutParams1 = dialog.getWindow().getAttributes();
            layoutParams1.width = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
            dialog.getWindow().setAttributes(layoutParams1);
        } else {
            dialog.show();
        }
        shown = true;
    }

    public MaterialDialogBuilder setCustomView(View view)
    {
        this.customView = view;
        // Clearing the layout resource leaves the custom view as the only content source for
        // ContentHolder.
        this.contentLayoutRes = 0;
        if (contentHolder != null)
            contentHolder.setContentView(customView);
        return this;
    }

    public void dismiss()
    {
        // Needs a dialog created by show() or showOrCreate(); before either runs, dialog is null.
        dialog.dismiss();
    }

    private static boolean isLollipopOrLater()
    {
        // View.setElevation exists only from API 21, so the button code checks this before calling
        // it.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public MaterialDialogBuilder setTitleRes(int titleRes)
    {
        this.titleRes = titleRes;
        if (contentHolder != null)
            contentHolder.setTitle(titleRes);
        return this;
    }

    public MaterialDialogBuilder setMessageRes(int messageRes)
    {
        this.messageRes = messageRes;
        if (contentHolder != null)
            contentHolder.setMessage(messageRes);
        return this;
    }

    public MaterialDialogBuilder setPositiveButton(int positiveTextRes,
                                                   View.OnClickListener positiveClickListener)
    {
        // Only stored; ContentHolder reads it when it is built, so a later change does not reach a
        // button that is already visible.
        this.positiveTextRes = positiveTextRes;
        this.positiveClickListener = positiveClickListener;
        return this;
    }

    public MaterialDialogBuilder setPositiveButton(String positiveTextRes,
            View.OnClickListener positiveClickListener) {
        this.positiveText = positiveTextRes;
        this.positiveClickListener = positiveClickListener;
        return this;
    }

    public MaterialDialogBuilder setNegativeButton(int negativeTextRes,
                                                   View.OnClickListener negativeClickListener)
    {
        this.negativeTextRes = negativeTextRes;
        this.negativeClickListener = negativeClickListener;
        return this;
    }

    public MaterialDialogBuilder setCanceledOnTouchOutside(boolean bool)
    {
        canceledOnTouchOutside = bool;
        if (contentHolder != null)
            contentHolder.setCanceledOnTouchOutside(bool);
        return this;
    }


    private boolean isEmpty(String content)
    {
        return (content == null) || (content.length() == 0);
    }

    /**
     * Sets the ListView's height to fit every row, so the list doesn't scroll inside the dialog.
     * Each row view comes from the adapter, is measured with spec 0 (unspecified), and the heights
     * are summed with one divider between each pair. Three rows of 48 pixels with a 2-pixel
     * divider give 144 + 2 * 2 = 148.
     */
    private void fixListViewHeight(ListView listView)
    {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int index = 0, len = listAdapter.getCount(); index < len; index++)
        { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Built only by showOrCreate(). Creating it makes a new AlertDialog, stores it in the outer
     * dialog field, shows it, and fills the window's layout from the builder's current fields.
     */
    class ContentHolder {
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;
        private Window window;
        private ViewGroup contentRoot;

        private ContentHolder(boolean systemAlert) {
            dialog = new AlertDialog.Builder(context).create();
            window = dialog.getWindow();
            if (window == null) {
                return;
            }
            if (systemAlert) {
                // The window type must be set before show(); showOrCreate() passes false, so its
                // dialog stays an ordinary app window.
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            dialog.show();
            // Clearing these flags lets views in the dialog take focus and bring up the soft
            // keyboard.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View view = LayoutInflater.from(context).inflate(R.layout.common_md_main_layout,null,
                    false);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // Replaces the transparent background set just above with the shaped dialog
            // background.
            window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.common_window_md_shape));
            // The content is set after show(), so this layout replaces the one AlertDialog
            // installs when it is first shown.
            window.setContentView(view);
            titleView = window.findViewById(R.id.title);
            messageView = window.findViewById(R.id.message);

            buttonLayout = window.findViewById(R.id.buttonLayout);

            positiveButton = buttonLayout.findViewById(R.id.btn_p);
            negativeButton = buttonLayout.findViewById(R.id.btn_n);

            contentRoot = window.findViewById(R.id.message_content_root);

            if (contentView != null) {
                LinearLayout contentViewLayout = window
                        .findViewById(R.id.contentView);
                contentViewLayout.removeAllViews();
                contentViewLayout.addView(contentView);
            }

            if (titleRes != 0)
                setTitle(titleRes);
            // The CharSequence title is applied after the resource title, so it wins when both are
            // set.
            if (title != null)
                setTitle(title);
            if ((title == null) && (titleRes == 0))
                titleView.setVisibility(View.GONE);

            if (messageRes != 0)
                setMessage(messageRes);
            if (message != null)
                setMessage(message);

            // For each button, the resource text is applied first and a non-empty String text then
            // overwrites it; a button is hidden only when both are unset.
            if (positiveTextRes != -1)
            {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextRes);
                positiveButton.setOnClickListener(positiveClickListener);
                if (MaterialDialogBuilder.isLollipopOrLater())
                {
                    positiveButton.setElevation(0);
                }
            }

            if (negativeTextRes != -1)
            {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextRes);
                negativeButton.setOnClickListener(negativeClickListener);
                if (MaterialDialogBuilder.isLollipopOrLater())
                {
                    negativeButton.setElevation(0);
                }
            }

            if (!isEmpty(positiveText))
            {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveClickListener);
                if (MaterialDialogBuilder.isLollipopOrLater())
                {
                    positiveButton.setElevation(0);
                }
            }

            if (!isEmpty(negativeText))
            {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeClickListener);
                if (MaterialDialogBuilder.isLollipopOrLater())
                {
                    negativeButton.setElevation(0);
                }
            }

            if (isEmpty(positiveText) && (positiveTextRes == -1))
            {
                positiveButton.setVisibility(View.GONE);
            }

            if (isEmpty(negativeText) && (negativeTextRes == -1))
            {
                negativeButton.setVisibility(View.GONE);
            }

            if (backgroundRes != -1)
            {
                LinearLayout layout = window.findViewById(R.id.material_background);
                layout.setBackgroundResource(backgroundRes);
            }
            // If both a resource and a drawable are set, the drawable is applied last and wins.
            if (backgroundDrawable != null)
            {
                LinearLayout layout = window.findViewById(R.id.material_background);
                layout.setBackgroundDrawable(backgroundDrawable);
            }

            // 设置 Dialog 显示内容
            if (customView != null) {
                // A custom view takes precedence; the layout resource is inflated only when there
                // is no custom view.
                setContentView(customView);
            } else if (contentLayoutRes != 0)
                setContentLayout(contentLayoutRes);

            // Applied here so that values set before showOrCreate() take effect. After that,
            // setCanceledOnTouchOutside updates the live dialog directly.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);

            if (onDismissListener != null)
                dialog.setOnDismissListener(onDismissListener);
            if (onCancelListener != null)
                dialog.setOnCancelListener(onCancelListener);
        }

        public void setTitle(int titleRes) {
            titleView.setText(titleRes);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setMessage(int messageRes) {
            if (messageView != null)
                messageView.setText(messageRes);
        }

        public void setMessage(CharSequence message) {
            if (messageView != null)
                messageView.setText(message);
        }

        public void setContentView(View view) {
            // The view is made to fill its parent, and a ListView also gets an exact height from
            // fixListViewHeight.
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (view instanceof ListView)
                fixListViewHeight((ListView) view);

            // Earlier content is removed so only this view remains; if the layout has no such
            // container, nothing is added.
            LinearLayout contentViewLayout = window.findViewById(R.id.message_content_view);
            if (contentViewLayout != null) {
                contentViewLayout.removeAllViews();
                contentViewLayout.addView(view);
            }
            int count = contentViewLayout != null ? contentViewLayout.getChildCount() : 0;
            // After the replacement, the added view is the container's only child, so this gives
            // it focus when it is an AutoCompleteTextView.
            for (int i = 0; i < count; i++) {
                View item = contentViewLayout.getChildAt(i);
                if (item instanceof AutoCompleteTextView) {
                        ((AutoCompleteTextView) item).setFocusable(true);
                        ((AutoCompleteTextView) item).requestFocus();
                        ((AutoCompleteTextView) item).setFocusableInTouchMode(true);
                }
            }
        }

        public void setContentLayout(int layoutRes) {
            // Clears the content root and inflates the layout into it; passing the root as parent
            // attaches the inflated views to it.
            contentRoot.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(contentRoot
                    .getContext());
            layoutInflater.inflate(layoutRes, contentRoot);
        }

        public void setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
        }

    }
}
