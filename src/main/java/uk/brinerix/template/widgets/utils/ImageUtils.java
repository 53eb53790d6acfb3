package uk.brinerix.template.widgets.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import kotlin.jvm.functions.Function1;

/**
 * The image server's resize addresses: an image URL asked for at a given size and crop mode.
 */
public class ImageUtils {

    /**
     * An image asked for at a size, with the server's scale mode ("crop", "fit"...).
     */
    public static class ImageResizeProperties {
        private final String url;
        private final String mode;
        private final int width;
        private final int height;

        public ImageResizeProperties(String url, String mode, int width, int height) {
            this.url = url;
            this.mode = mode;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public String getMode() {
            return mode;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getResizeImageUrl() {
            return ImageUtils.getResizeImageUrl(url, width, height, mode);
        }
    }

    /**
     * The URL with the size (and the scale mode, when given) as query parameters; the URL as it is
     * without a size, null without a URL.
     */
    public static String getResizeImageUrl(String url, int width, int height, String scaleType) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height));
        if (!TextUtils.isEmpty(scaleType)) {
            builder.appendQueryParameter("mode", scaleType);
        }
        return builder.build().toString();
    }

    /**
     * Hands the URL resized to the image view's size to onUrl: at once when the view is measured,
     * else after its first layout.
     */
    public static void getResizeImageUrl(final ImageView imageView, final String url, final Function1<String, Void> onUrl) {
        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            onUrl.invoke(resizedOrSame(url, imageView));
            return;
        }
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                onUrl.invoke(resizedOrSame(url, imageView));
            }
        });
    }

    private static String resizedOrSame(String url, ImageView imageView) {
        String resized = getResizeImageUrl(url, imageView.getWidth(), imageView.getHeight(), null);
        return resized != null ? resized : url;
    }
}
