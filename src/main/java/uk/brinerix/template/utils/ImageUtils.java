package uk.brinerix.template.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import uk.brinerix.template.R;

/**
 * Loads the server's images into image views through Picasso; an image that doesn't load leaves
 * the placeholder.
 */
public class ImageUtils {

    public static void setImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageResource(R.drawable.placeholder_banner);
            return;
        }
        Picasso.get().load(url).placeholder(R.drawable.placeholder_banner).error(R.drawable.placeholder_banner).into(imageView);
    }
}
