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

import unnamed.DrawableHelper;
import unnamed.ScreenUtils;

/**
 * Placeholder view for empty or error states; inflates its own layout and reads defaults from
 * EmptyView attributes.
 */
public class EmptyView extends LinearLayout {

    private ImageView imageView;
    private TextView messageView;
    private MaterialProgress progressView;
    private Drawable emptyImage;
    private Drawable errorImage;
    private String firstMessage;
    private String secondMessage;
    private String tertiaryMessage;
    private OnRetryListener retryListener;
    private View customView;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated children join this layout and findViewById below
        // searches them.
        LayoutInflater.from(context).inflate(R.layout.common_layout_empty_view, this, true);

        messageView = (TextView) findViewById(R.id.text_view);
        imageView = (ImageView) findViewById(R.id.image_view);
        progressView = (MaterialProgress) findViewById(R.id.mp_loading);

        if (attrs != null) {
            // Indexes follow EmptyView styleable order: 0 empty image, 1 first message, 2 error
            // image, 3 second message, 4 tertiary message, 5 text color, 6 text size.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
            CharSequence text = ta.getText(1);
            CharSequence retryText = ta.getString(3);
            CharSequence msg3 = ta.getString(4);
            // Defaults are grey #a2a2a2 and 16sp converted to pixels.
            int color = ta.getColor(5, Color.parseColor("#a2a2a2"));
            int textSize = ta.getDimensionPixelSize(6, ScreenUtils.spToPx(16.0F));
            if (messageView != null) {
                messageView.setTextColor(color);
                // The size is already in pixels, so the PX unit keeps it from being scaled again.
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            if (text != null) {
                this.firstMessage = text.toString();
            }
            if (retryText != null) {
                this.secondMessage = retryText.toString();
            }
            if (msg3 != null) {
                this.tertiaryMessage = msg3.toString();
            }
            this.emptyImage = ta.getDrawable(0);
            this.errorImage = ta.getDrawable(2);
            // Recycle only after every read; the TypedArray must not be used past this point.
            ta.recycle();
        }
    }

    public void setMessage(int messageId) {
        if (messageView != null) {
            messageView.setText(messageId);
        }
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
    /**
     * type picks the stored slot: 0 first, 1 second, 2 tertiary message; any other value only
     * changes the shown text.
     */
    public void setMessage(int messageId, int type) {
        if (messageView != null) {
            messageView.setText(messageId);
        }

        switch (type) {
            case 0:
                firstMessage = getContext().getString(messageId);
                break;
            case 1:
                secondMessage = getContext().getString(messageId);
                break;
            case 2:
                tertiaryMessage = getContext().getString(messageId);
                break;
        }
    }

    public void setMessage(String msg, int type) {
        if (messageView != null) {
            messageView.setText(msg);
        }

        switch (type) {
            case 0:
                firstMessage = msg;
                break;
            case 1:
                secondMessage = msg;
                break;
            case 2:
                tertiaryMessage = msg;
                break;
        }
    }

    public void setImage(int imageId) {
        if (imageView != null) {
            imageView.setImageResource(imageId);
        }
    }

    public void setImage(Drawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * type 0 stores the empty image, 1 the error image; other values only change what is shown.
     */
    public void setImage(Drawable drawable, int type) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }

        switch (type) {
            case 0:
                emptyImage = drawable;
                break;
            case 1:
                errorImage = drawable;
                break;
        }
    }

    public void setImage(int id, int type) {
        if (imageView != null) {
            imageView.setImageResource(id);
        }
        switch (type) {
            case 0:
                this.emptyImage = DrawableHelper.getDrawable(getContext(), id);
                break;
            case 1:
                this.errorImage = DrawableHelper.getDrawable(getContext(), id);
                break;
        }
    }

    /**
     * show() only hides this view; nothing here makes it visible again.
     */
    public void setCustomView(View view) {
        customView = view;
    }

    /**
     * Shows the error state: error image and second message. A null image or message clears that
     * view.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        // The listener is read at show time, so setOnErrorRetryListener must come before show() to
        // take effect.
        setListener(retryListener);
        if (customView != null) {
            customView.setVisibility(View.GONE);
        }

        progressView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        setImage(errorImage);
        setMessage(secondMessage);
    }

    private void setListener(OnRetryListener listener) {
        // A null listener removes the click handler rather than installing a no-op.
        setOnClickListener(listener == null ? null : v -> {
            listener.onRetry();
        });
    }

    /**
     * Only stored here; applied on the next show().
     */
    public void setOnErrorRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
