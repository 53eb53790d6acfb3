// Stand-in for the swipe layout of AndroidSwipeLayout (com.daimajia.swipe), which no registry
// serves: a FrameLayout whose last child is the surface and whose first child is the bottom view
// with the actions. Opening slides the surface aside to show the bottom view; only the members
// the EPG list calls are here.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public enum Status {Open, Close}

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private boolean clickToClose = false;
    private boolean swipeEnabled = true;
    private Status status = Status.Close;
    private float downX;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public Status getOpenStatus() {
        return status;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public void open() {
        open(true);
    }

    /**
     * The smooth flag is ignored here. The surface jumps to its open offset at once, and onUpdate
     * and onOpen run before this method returns, unlike the library, which animates a smooth open
     * and reports it as it settles.
     */
    public void open(boolean smooth) {
        if (status == Status.Open) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onStartOpen(this);
        View surface = getSurfaceView();
        View bottom = getBottomView();
        int offset = bottom == null ? 0 : -bottom.getWidth();
        if (bottom != null) bottom.setVisibility(VISIBLE);
        if (surface != null) surface.setTranslationX(offset);
        status = Status.Open;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onUpdate(this, offset, 0);
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onOpen(this);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        if (status == Status.Close) {
            return;
        }
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onStartClose(this);
        View surface = getSurfaceView();
        if (surface != null) surface.setTranslationX(0);
        status = Status.Close;
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onUpdate(this, 0, 0);
        for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onClose(this);
    }

    public void toggle() {
        if (status == Status.Open) {
            close(true);
        } else {
            open(true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (clickToClose && status == Status.Open && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View surface = getSurfaceView();
            if (surface != null && ev.getX() >= surface.getLeft() + surface.getTranslationX()
                    && ev.getX() <= surface.getRight() + surface.getTranslationX()) {
                close(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - downX;
                    View bottom = getBottomView();
                    int threshold = bottom == null ? 0 : bottom.getWidth() / 2;
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) l.onHandRelease(this, dx, 0);
                    if (dx < -threshold && threshold > 0) {
                        open(true);
                        return true;
                    } else if (dx > threshold && threshold > 0) {
                        close(true);
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
