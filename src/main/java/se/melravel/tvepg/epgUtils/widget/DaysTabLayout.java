/*
 * A TabLayout that switches to scrollable tab mode in every constructor. Tabs then keep their
 * natural width and scroll sideways instead of being squeezed, whether the view is built in code
 * or inflated from XML.
 */
package se.melravel.tvepg.epgUtils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The day tabs of the guide: a scrollable TabLayout.
 */
public class DaysTabLayout extends TabLayout {

    public DaysTabLayout(Context context) {
        super(context);
        setTabMode(MODE_SCROLLABLE);
    }

    public DaysTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }

    public DaysTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTabMode(MODE_SCROLLABLE);
    }
}
