/*
 * Layout for a loading, empty or error state that inflates a message text, an image and a progress
 * indicator, and keeps a message and an image per state from XML attributes or setters. Setters
 * that take a type both display the value and store it (0 empty, 1 error, 2 a third message).
 * show() switches to the error state: it hides the progress and any custom view, shows the stored
 * error image and message, and turns the whole view into a retry button when a listener is
 * registered.
 */
package com.soldabex.safe.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.R;
import com.soldabex.safe.ui.dialog.MaterialProgress;

import android.support.v4.content.ContextCompat;

/**
 * 加载状态布局
 */
public class EmptyView extends LinearLayout {
    /**
     * Optional caller-supplied view that show() hides so that this state layout takes its place.
     */
    private View customView;
    private TextView messageView;
    private ImageView imageView;
    private MaterialProgress progressView;
    private OnRetryListener retryListener;

    private String firstMessage;
    private String secondMessage;
    private String tertiaryMessage;
    private Drawable emptyImage;
    private Drawable errorImage;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.common_layout_empty_view, this, true);
        messageView = (TextView) findViewById(R.id.text_view);
        imageView = (ImageView) findViewById(R.id.image_view);
        progressView = (MaterialProgress) findViewById(R.id.mp_loading);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
            CharSequence firstText = a.getText(R.styleable.EmptyView_first_text);
            // Only the first text is read with getText; the other two use getString, and all three
            // are stored as plain strings.
            CharSequence secondText = a.getString(R.styleable.EmptyView_second_text);
            CharSequence thirdText = a.getString(R.styleable.EmptyView_tertiary_text);
            // When these attributes are unset, the message falls back to grey #a2a2a2 and to 16dp
            // converted to pixels for this screen, for example 48px at density 3.
            int messagerTextColor = a.getColor(R.styleable.EmptyView_message_text_color, Color.parseColor("#a2a2a2"));
            int messageTextSize = a.getDimensionPixelSize(R.styleable.EmptyView_message_text_size,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));

            if (null != messageView) {
                messageView.setTextColor(messagerTextColor);
                // The size is already in pixels, so it is set with the pixel unit to avoid scaling
                // it twice.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
            }

            if (null != firstText) {
                firstMessage = firstText.toString();
            }
            if (null != secondText) {
                secondMessage = secondText.toString();
            }
            if (null != thirdText) {
                tertiaryMessage = thirdText.toString();
            }
            emptyImage = a.getDrawable(R.styleable.EmptyView_empty_image);
            errorImage = a.getDrawable(R.styleable.EmptyView_error_image);
            // Returns the TypedArray to the framework pool, so it has to come after the last read.
            a.recycle();
        }
    }

    public void setMessage(int stringId) {
        if (messageView != null) {
            messageView.setText(stringId);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * 设置状态文案
     *
     * @param stringId 文案
     * @param type     emptyView类型 0 empty ,1 error
     */
    public void setMessage(int stringId, int type) {
        if (messageView != null) {
            messageView.setText(stringId);
        }
        // Types outside 0 to 2 still change the visible text but store nothing.
        switch (type) {
            case 0:
                // The string is resolved now so that the stored message is plain text, just as the
                // String overload stores it.
                firstMessage = getContext().getString(stringId);
                break;
            case 1:
                secondMessage = getContext().getString(stringId);
                break;
            case 2:
                tertiaryMessage = getContext().getString(stringId);
                break;
        }
    }

    /**
     * 设置状态文案
     *
     * @param message 文案
     * @param type    emptyView类型 0 empty ,1 error
     */
    public void setMessage(String message, int type) {
        if (messageView != null) {
            messageView.setText(message);
        }
        switch (type) {
            case 0:
                firstMessage = message;
                break;
            case 1:
                secondMessage = message;
                break;
            case 2:
                tertiaryMessage = message;
                break;
        }
    }

    public void setImage(int drawableId) {
        if (imageView != null) {
            imageView.setImageResource(drawableId);
        }
    }

    public void setImage(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * @param type     ：0 empty ,1 error
     */
    public void setImage(Drawable drawable, int type) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
        // Only types 0 and 1 store the drawable; there is no slot for a third image.
        switch (type) {
            case 0:
                emptyImage = drawable;
                break;
            case 1:
                errorImage = drawable;
                break;
        }
    }

    public void setImage(int drawableId, int type) {
        if (imageView != null) {
            imageView.setImageResource(drawableId);
        }
        switch (type) {
            case 0:
                emptyImage = ContextCompat.getDrawable(getContext(), drawableId);
                break;
            case 1:
                errorImage = ContextCompat.getDrawable(getContext(), drawableId);
                break;
        }
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void show() {
        setVisibility(VISIBLE);
        // The retry handler is installed here, so a listener registered after show() only takes
        // effect on the next show().
        setListener(retryListener);

        if (customView != null) {
            customView.setVisibility(GONE);
        }

        progressView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        // If no error image was set, this passes null and clears the image view.
        setImage(errorImage);
        // Displays the message stored under type 1.
        setMessage(secondMessage);
    }

    //region Implementation
    private static void invokeRetry(OnRetryListener listener, View view) {
        // The clicked view is ignored; only the listener's onRetry runs.
        listener.onRetry();
    }

    private void setListener(final OnRetryListener listener) {
        // A null listener removes any earlier click handler rather than leaving a stale one in
        // place.
        setOnClickListener(listener == null ? null : view -> invokeRetry(listener, view));
    }


    //endregion
    //region Listeners
    public void setOnErrorRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }

    public interface OnRetryListener {
        void onRetry();
    }

    //endregion

}
