/*
 * Formats times for the guide and loads images through Picasso, rewriting image URLs to request a
 * resized variant. Each loader looks up the placeholder drawable by name through the application
 * context from EPGManager and resizes the URL first. It then replaces an empty URL with a
 * non-empty string before handing it to Picasso.
 */
package se.melravel.tvepg.epg.misc;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import se.melravel.tvepg.app.EPGManager;

public class EPGUtil {

	private static final String TAG = "EPGUtil";

	/**
	 * Joda formatters are immutable and thread-safe, so one static instance is shared by all
	 * callers.
	 */
	private static final DateTimeFormatter dtfShortTime = DateTimeFormat.forPattern("HH:mm");

	public static String getShortTime(long timeMillis) {
		return dtfShortTime.print(timeMillis);
	}

	public static String getWeekdayName(long dateMillis) {
		// Gives the day name in the default time zone and locale.
		return new LocalDate(dateMillis).dayOfWeek().getAsText();
	}

	public static String getResizeImageUrl(final String realImageUrl, final int width, final int height) {
		// The URL is returned unchanged when it is null or empty, or when neither dimension is
		// positive.
		if (realImageUrl == null || realImageUrl.isEmpty() || (width <= 0 && height <= 0)) return realImageUrl;
		// The size suffix goes before the last dot: a/b.jpg with 300x200 becomes
		// a/b-w300_h200.jpg, and width 0 with height 200 gives a/b-h200.jpg. The URL must contain
		// a dot, because otherwise lastIndexOf returns -1 and substring throws.
		return realImageUrl.substring(0, realImageUrl.lastIndexOf(".")) + "-"
				+ (width > 0 ? "w" + width : "") + (width > 0 && height > 0 ? "_" : "") + (height > 0 ? "h" + height : "")
				+ realImageUrl.substring(realImageUrl.lastIndexOf("."), realImageUrl.length());
	}

	public static void loadImageInto(Context context, String urlPath, int width, int height, ImageView imageView) {
		int imageId = EPGManager.AppContext.getResources().getIdentifier("placeholder_square", "drawable",
				EPGManager.AppContext.getPackageName());
		String imageUrl = getResizeImageUrl(urlPath, width, height);
		// Picasso rejects an empty path, so an empty URL is swapped for a non-empty string and the
		// request still shows the placeholder.
		Picasso.get().load(TextUtils.isEmpty(imageUrl) ? "not empty" : imageUrl).placeholder(imageId).into(imageView);
	}

	public static void loadImageInto(Context context, String urlPath, int width, int height, Target target) {
		int imageId = EPGManager.AppContext.getResources().getIdentifier("placeholder_square", "drawable",
				EPGManager.AppContext.getPackageName());
		String imageUrl = getResizeImageUrl(urlPath, width, height);
		Picasso.get().load(TextUtils.isEmpty(imageUrl) ? "not empty" : imageUrl).placeholder(imageId).into(target);
	}

	public static void loadImage(Context context, String urlPath, ImageView imageView) {
		int imageId = EPGManager.AppContext.getResources().getIdentifier("placeholder_square", "drawable",
				EPGManager.AppContext.getPackageName());
		// Always requests the 300x300 variant.
		String imageUrl = getResizeImageUrl(urlPath, 300, 300);
		Picasso.get().load(TextUtils.isEmpty(imageUrl) ? "not empty" : imageUrl).placeholder(imageId).into(imageView);
	}
}
