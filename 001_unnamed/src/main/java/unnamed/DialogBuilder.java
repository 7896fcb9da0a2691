/*
 * Builds and shows AlertDialogs in two modes. show() displays a plain loading layout on a
 * transparent, lightly dimmed window. showDialog() instead creates a DialogViews holder, which
 * makes a new dialog, inflates a card layout and copies every stored setting into it, then widens
 * the window to a fraction of the screen. Setters for title, message, content view and cancel
 * flags store their value and also push it live once the holder exists, so they work before or
 * after showing. Button and dismiss-listener setters only store, so they take effect only if
 * called before the holder is built.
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

public class DialogBuilder {
    /**
     * The dialog most recently created, either by show() or by the DialogViews constructor;
     * dismiss() acts only on this one.
     */
    private AlertDialog dialog;
    private Context context;
    private DialogViews holder;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = false;
    /**
     * Set by show() and showDialog(). When it is already true, showDialog() shows the existing
     * dialog again instead of building a card dialog.
     */
    private boolean shown = false;

    private int titleResId;
    private CharSequence title;

    private int messageResId;
    private CharSequence message;

    /**
     * -1 means no background resource is applied; any other value, 0 included, is passed to
     * setBackgroundResource.
     */
    private int backgroundResId = -1;

    private Drawable backgroundDrawable;

    private String positiveText;
    /**
     * -1 marks the button resource as unset; DialogViews hides a button only when both its
     * resource id is unset and its text is null or empty.
     */
    private int positiveTextResId = -1;

    private String negativeText;

    private int negativeTextResId = -1;

    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private View customView;

    private View contentView;
    private int contentLayoutId;

    private Button positiveButton;
    private Button negativeButton;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new dialog and overwrites the dialog field. Window settings are applied
     * after show(), and they are skipped if the dialog has no window.
     */
    public void show() {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(LayoutInflater.from(context).inflate(R.layout.common_layout_loading_dialog, null, false));
        dialog.show();
        shown = true;
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.1f);
    }

    public void showDialog() {
        if (!shown) {
            holder = new DialogViews(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Integer arithmetic: a screen 1080 pixels wide gives 1080 * 9 / 10 = 972. The window
            // belongs to the dialog that the DialogViews constructor has just created and shown.
            params.width = context.getResources().getDisplayMetrics().widthPixels * 9 / 10; //dialog宽度设置为屏幕的9/10
            dialog.getWindow().setAttributes(params);
        } else {
            dialog.show();
        }

        shown = true;
    }

    /**
     * Clearing contentLayoutId makes this view take precedence when DialogViews builds. If the
     * holder already exists, the view is installed at once.
     */
    public DialogBuilder setContentView(View view) {
        this.contentView = view;
        this.contentLayoutId = 0;
        if (holder != null) {
            holder.setContentView(this.contentView);
        }

        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Holds the views of a built card dialog. Its constructor is where every stored builder
     * setting reaches the screen, and its setters update those views afterwards.
     */
    class DialogViews {
        private TextView titleView;
        private TextView messageView;
        private LinearLayout buttonLayout;
        private ViewGroup messageContentRoot;

        private Window window;

        /**
         * isConstant selects a system alert window type. The dialog is shown before its content
         * view is set and looked up, so the views exist while the settings are applied. If
         * getWindow() returns null, construction stops with no views found.
         */
        private DialogViews(boolean isConstant) {
            dialog = new AlertDialog.Builder(context).create();
            window = dialog.getWindow();
            if (window == null) {
                return;
            }

            if (isConstant) {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            dialog.show();
            // Clearing these two flags lets the window take focus and bring up the soft keyboard
            // for input fields in the content.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            View view = LayoutInflater.from(context).inflate(R.layout.common_md_main_layout, null, false);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            // This drawable replaces the transparent background set just above.
            window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.common_window_md_shape));
            window.setContentView(view);
            titleView = window.findViewById(R.id.title);
            messageView = window.findViewById(R.id.message);
            buttonLayout = window.findViewById(R.id.buttonLayout);
            positiveButton = buttonLayout.findViewById(R.id.btn_p);
            negativeButton = buttonLayout.findViewById(R.id.btn_n);
            messageContentRoot = window.findViewById(R.id.message_content_root);

            if (customView != null) {
                LinearLayout linearLayout = window.findViewById(R.id.contentView);
                linearLayout.removeAllViews();
                linearLayout.addView(customView);
            }

            // The resource title is applied first and then the text title, so when both are set
            // the CharSequence is what shows.
            if (titleResId != 0) {
                setTitle(titleResId);
            }

            if (title != null) {
                setTitle(title);
            }

            if (title == null && titleResId == 0) {
                titleView.setVisibility(View.GONE);
            }

            if (messageResId != 0) {
                setMessage(messageResId);
            }
            if (message != null) {
                setMessage(message);
            }

            // The resource text is applied first and then the String text, so a non-empty String
            // overrides a resource id on the same button. Each path shows the button and attaches
            // the stored listener, which may be null.
            if (positiveTextResId != -1) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveTextResId);
                positiveButton.setOnClickListener(positiveListener);
                // setElevation exists only from API 21, hence this guard on each button.
                if (isLollipop()) {
                    positiveButton.setElevation(0);
                }
            }

            if (negativeTextResId != -1) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeTextResId);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipop()) {
                    negativeButton.setElevation(0);
                }
            }

            if (!isEmpty(positiveText)) {
                positiveButton.setVisibility(View.VISIBLE);
                positiveButton.setText(positiveText);
                positiveButton.setOnClickListener(positiveListener);
                if (isLollipop()) {
                    positiveButton.setElevation(0);
                }
            }

            if (!isEmpty(negativeText)) {
                negativeButton.setVisibility(View.VISIBLE);
                negativeButton.setText(negativeText);
                negativeButton.setOnClickListener(negativeListener);
                if (isLollipop()) {
                    negativeButton.setElevation(0);
                }
            }

            // A button is hidden only when neither form of text was given; e.g.
            // setPositiveButton("", listener) alone leaves the positive button gone.
            if (isEmpty(positiveText) && positiveTextResId == -1) {
                positiveButton.setVisibility(View.GONE);
            }

            if (isEmpty(negativeText) && negativeTextResId == -1) {
                negativeButton.setVisibility(View.GONE);
            }

            if (backgroundResId != -1) {
                window.findViewById(R.id.material_background)
                        .setBackgroundResource(backgroundResId);
            }

            // A drawable set alongside a resource id replaces it, because it is applied second.
            if (backgroundDrawable != null) {
                window.findViewById(R.id.material_background)
                        .setBackgroundDrawable(backgroundDrawable);
            }

            // contentView is preferred; the layout id is inflated only when no view is set.
            if (contentView != null) {
                setContentView(contentView);
            } else if (contentLayoutId != 0) {
                inflateContent(contentLayoutId);
            }


            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
        }

        public void setTitle(int titleResId) {
            titleView.setText(titleResId);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setTitle(CharSequence title) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        public void setMessage(int messageResId) {
            if (messageView != null) {
                messageView.setText(messageResId);
            }
        }

        public void setMessage(CharSequence message) {
            if (messageView != null) {
                messageView.setText(message);
            }
        }

        /**
         * Content goes into message_content_view sized MATCH_PARENT both ways and replaces any
         * earlier content. A ListView first gets a fixed height that covers all its rows. Each
         * AutoCompleteTextView that is a direct child of that container is given focus; nested
         * ones are not searched.
         */
        public void setContentView(View view) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (view instanceof ListView) {
                fixListViewHeight((ListView) view);
            }

            LinearLayout linearLayout = window.findViewById(R.id.message_content_view);
            if (linearLayout != null) {
                linearLayout.removeAllViews();
                linearLayout.addView(view);
            }
            for (int i = 0; i < (linearLayout != null ? linearLayout.getChildCount() : 0); i++) {
                if (linearLayout.getChildAt(i) instanceof AutoCompleteTextView) {
                    AutoCompleteTextView completeTextView = (AutoCompleteTextView) linearLayout.getChildAt(i);
                    completeTextView.setFocusable(true);
                    completeTextView.requestFocus();
                    completeTextView.setFocusableInTouchMode(true);
                }
            }
        }

        /**
         * Inflates into message_content_root, a different container from the one setContentView
         * fills, after clearing it.
         */
        public void inflateContent(int contentLayoutId) {
            messageContentRoot.removeAllViews();
            LayoutInflater.from(messageContentRoot.getContext())
                    .inflate(contentLayoutId, messageContentRoot);
        }

        public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        public void setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
        }
    }

    private static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Like the message, cancel and content setters, this stores the value for a later build and
     * forwards it to the live views once a holder exists.
     */
    public DialogBuilder setTitle(int titleResId) {
        this.titleResId = titleResId;
        if (holder != null) {
            holder.setTitle(this.titleResId);
        }

        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        if (holder != null) {
            holder.setTitle(this.title);
        }

        return this;
    }

    public DialogBuilder setMessage(int messageResId) {
        this.messageResId = messageResId;
        if (holder != null) {
            holder.setMessage(this.messageResId);
        }

        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        if (holder != null) {
            holder.setMessage(this.message);
        }

        return this;
    }

    /**
     * Only stores the values, so calling it after the card dialog is built changes nothing on
     * screen.
     */
    public DialogBuilder setPositiveButton(int strId, View.OnClickListener listener) {
        this.positiveTextResId = strId;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(String str, View.OnClickListener listener) {
        this.positiveText = str;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int strId, View.OnClickListener listener) {
        this.negativeTextResId = strId;
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (holder != null) {
            holder.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        }

        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (holder != null) {
            holder.setCancelable(this.cancelable);
        }

        return this;
    }

    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    private boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Measures each adapter row with unspecified specs (measure(0, 0)) and sets the sum plus the
     * dividers between rows as a fixed height; e.g. 3 rows of 40px with 2px dividers give 120 + 2
     * * 2 = 124. setContentView assigns layout params just before calling this, so getLayoutParams
     * is not null here.
     */
    private void fixListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
