// Stand-in for Android-PickerView (com.contrarywind, not on the registry): a one-column option list in a dialog.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> items;
    private int selected;
    private AlertDialog dialog;
    private String submitText;
    private String cancelText;
    private String label;
    private boolean outSideCancelable = true;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    /** Button texts and the label appended to each option; null leaves them out. */
    public void setTexts(String submitText, String cancelText, String label) {
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.label = label;
    }

    public void setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void setSelectOptions(int option1) {
        this.selected = option1;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items == null ? 0 : items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i)) + (label != null ? label : "");
        }
        final int[] choice = {selected};
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, selected, (d, which) -> {
                    choice[0] = which;
                    if (submitText == null) {
                        d.dismiss();
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0, null);
                        }
                    }
                });
        if (submitText != null) {
            builder.setPositiveButton(submitText, (d, which) -> {
                if (listener != null && labels.length > 0) {
                    listener.onOptionsSelect(choice[0], 0, 0, null);
                }
            });
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, null);
        }
        dialog = builder.show();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
