package uk.brinerix.template.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.ProfilesResponse;

/**
 * Loads the server's images into image views through Picasso; an image that doesn't load leaves
 * the placeholder.
 */
public class ImageUtils {

    private static Picasso picasso;

    /**
     * Built from the application's context: Picasso's own provider, which would give picasso(imageView.getContext())
     * its context, comes from its AAR's manifest, which is not merged here.
     */
    private static synchronized Picasso picasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    public static void setImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            picasso(imageView.getContext()).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.placeholder_banner);
            return;
        }
        picasso(imageView.getContext()).load(url).placeholder(R.drawable.placeholder_banner).error(R.drawable.placeholder_banner).into(imageView);
    }

    /**
     * A screen's background image; with placeholder false nothing shows until it has loaded (and
     * nothing when it fails), so the colour beneath stays.
     */
    public static void setImage(ImageView imageView, String url, boolean placeholder) {
        if (placeholder) {
            setImage(imageView, url);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            picasso(imageView.getContext()).cancelRequest(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        picasso(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * The profile's avatar; the placeholder when there is no profile.
     */
    public static void setProfileImage(ImageView imageView, ProfilesResponse.Profile profile) {
        setImage(imageView, profile != null ? profile.getAvatar() : null);
    }
}
