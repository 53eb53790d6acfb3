/*
 * Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar (the star rating bar library, not
 * served by any Maven registry): the platform's RatingBar, which keeps the rating and draws stars.
 * Only what the app uses: the view itself, its rating and its listener.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context) {
        super(context);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
