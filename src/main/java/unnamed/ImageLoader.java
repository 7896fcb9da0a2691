// Step-by-step image request: the options are collected on a Builder, then into() loads them through ImageLoaders (Glide).
package unnamed;

import android.widget.ImageView;

public class ImageLoader {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private int placeholder;
        private int error;
        private boolean centerCrop;
        private float thumbnail;

        public Builder load(String url) {
            this.url = url;
            return this;
        }

        public Builder placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            this.error = resId;
            return this;
        }

        public Builder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public Builder thumbnail(float sizeMultiplier) {
            this.thumbnail = sizeMultiplier;
            return this;
        }

        public void into(ImageView view) {
            RequestBuilder2<?> request = ImageLoaders.with(view.getContext()).load(url);
            if (placeholder != 0) {
                request = request.placeholder(placeholder);
            }
            if (error != 0) {
                request = request.error(error);
            }
            if (centerCrop) {
                request = request.centerCrop();
            }
            if (thumbnail > 0) {
                request = request.thumbnail(thumbnail);
            }
            request.into(view);
        }
    }
}
