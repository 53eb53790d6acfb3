package uk.brinerix.template.mvp.player;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts the related list of player layouts B and D under the top bar: the first item is offset
 * by the bar's height.
 */
public class PlayerBItemDecorator extends RecyclerView.ItemDecoration {

    private final int topBarHeight;

    public PlayerBItemDecorator(int topBarHeight) {
        this.topBarHeight = topBarHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topBarHeight;
        }
    }
}
