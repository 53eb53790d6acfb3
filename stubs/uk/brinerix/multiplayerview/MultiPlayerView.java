// TEMPORARY compile stand-in for the player branch's MultiPlayerView (issue 6), with only the members the
// TV guide calls; removed when that branch is merged.
package uk.brinerix.multiplayerview;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class MultiPlayerView extends FrameLayout {
    public MultiPlayerView(Context c) { super(c); }
    public MultiPlayerView(Context c, AttributeSet a) { super(c, a); }
    public boolean isPlayerViewCreated() { return false; }
    public void destroy() {}
    public void setControlsAvailable(boolean b) {}
}
