/*
 * Concrete binding for fragment_live_player_a: it maps the inflated tree into view fields and
 * pushes bindable values into views. A setter stores its value, ORs its bit into mDirtyFlags,
 * notifies property listeners and requests a rebind. executeBindings later snapshots and clears
 * the bits and updates only the views whose masks meet them. The strings become the text of three
 * option labels or the content descriptions of the play/pause and settings buttons, and the live
 * flag toggles four controls' visibility. After construction, mDirtyFlags is shared by setters and
 * the binding pass and is only changed inside synchronized(this).
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

public class FragmentLivePlayerABindingImpl extends FragmentLivePlayerABinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the layout's view ids to slots 11 to 26 of the bindings array that mapBindings
        // fills. Slots 0 to 10 are located by binding tags instead, which is why those views get
        // setTag(null) in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_player_layout, 11);
        sViewsWithIds.put(R.id.live_player_layout, 12);
        sViewsWithIds.put(com.freightwaves.R.id.top_bar, 13);
        sViewsWithIds.put(R.id.back_bt, 14);
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(R.id.bottom_container, 16);
        sViewsWithIds.put(R.id.related_videos_rv, 17);
        sViewsWithIds.put(R.id.video_settings_container, 18);
        sViewsWithIds.put(R.id.subtitles_container, 19);
        sViewsWithIds.put(R.id.subtitles_rv, 20);
        sViewsWithIds.put(R.id.audio_rv, 21);
        sViewsWithIds.put(R.id.video_rv, 22);
        sViewsWithIds.put(R.id.current_time_tv, 23);
        sViewsWithIds.put(R.id.play_pause_container, 24);
        sViewsWithIds.put(R.id.total_time_tv, 25);
        sViewsWithIds.put(com.freightwaves.R.id.loading_container, 26);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The three option labels get no public field. Slots 3, 5 and 7 receive the subtitle, audio
     * and video text respectively in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * 27 is the size of the bindings array, one slot for each index from 0 to 26.
     */
    public FragmentLivePlayerABindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers pair each view with a superclass parameter, for example bindings[8] is the seek
     * bar and bindings[11] is the ad player layout found through sViewsWithIds. Local field count
     * 0 means no observable fields are watched.
     */
    private FragmentLivePlayerABindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (uk.brinerix.template.mvp.player.MarkedSeekBar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.LinearLayout) bindings[18]
            );
        // Clears the binding tags that mapBindings used to locate these views.
        this.audioContainer.setTag(null);
        this.buttonsContainer.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.optionsLayout.setTag(null);
        this.playPauseBt.setTag(null);
        this.seekBar.setTag(null);
        this.settingsBt.setTag(null);
        this.videoContainer.setTag(null);
        // setRootTag records this binding on the root view, then invalidateAll schedules the first
        // full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x100 rather than ORing them in. Every mask tested in
     * executeBindings includes 0x100, for example 0x101 & 0x100 is non-zero, so the next pass
     * writes every bound view whatever changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a numeric variable id to its typed setter and returns false for an id this layout
     * does not declare. The casts are unchecked: a value of the wrong type throws
     * ClassCastException, and null for id 108 throws NullPointerException when unboxed to boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setAudioText((java.lang.String) variable);
        }
        else if (255 == variableId) {
            setVideoText((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setAccessibilityIDs((uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs) variable);
        }
        else if (195 == variableId) {
            setSettings((java.lang.String) variable);
        }
        else if (23 == variableId) {
            setBack((java.lang.String) variable);
        }
        else if (157 == variableId) {
            setPlayPause((java.lang.String) variable);
        }
        else if (227 == variableId) {
            setSubtitlesText((java.lang.String) variable);
        }
        else if (108 == variableId) {
            setIsLive((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which only the 0x101 mask matches, so the next pass rewrites just the audio
     * label. The other notifying setters follow the same pattern with their own bit and id.
     */
    @Override
    public void setAudioText(@Nullable java.lang.String AudioText) {
        this.mAudioText = AudioText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setVideoText(@Nullable java.lang.String VideoText) {
        this.mVideoText = VideoText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(255);
        super.requestRebind();
    }
    @Override
    public void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs AccessibilityIDs) {
        this.mAccessibilityIDs = AccessibilityIDs;
    }
    @Override
    public void setSettings(@Nullable java.lang.String Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(195);
        super.requestRebind();
    }
    @Override
    public void setBack(@Nullable java.lang.String Back) {
        this.mBack = Back;
    }
    @Override
    public void setPlayPause(@Nullable java.lang.String PlayPause) {
        this.mPlayPause = PlayPause;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    @Override
    public void setSubtitlesText(@Nullable java.lang.String SubtitlesText) {
        this.mSubtitlesText = SubtitlesText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(227);
        super.requestRebind();
    }
    /**
     * Bit 0x80 lies inside the 0x180 mask, so the visibility of all four controls is recomputed.
     */
    @Override
    public void setIsLive(boolean IsLive) {
        this.mIsLive = IsLive;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    /**
     * With no observable fields registered there is no change to react to, so false is always
     * returned.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock before reading any value. A setter that runs
     * during the pass therefore leaves its bit for the following pass instead of losing it.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String audioText = mAudioText;
        java.lang.String videoText = mVideoText;
        java.lang.String settings = mSettings;
        java.lang.String playPause = mPlayPause;
        java.lang.String subtitlesText = mSubtitlesText;
        boolean isLive = mIsLive;
        int isLiveViewGONE = 0;

        if ((dirtyFlags & 0x180L) != 0) {
            if((dirtyFlags & 0x180L) != 0) {
                if(isLive) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // For example, isLive true gives View.GONE, which hides the audio and video
                // containers, the buttons container and the seek bar, while false gives
                // View.VISIBLE. If neither bit 7 nor bit 8 is set, the value stays 0 and is never
                // applied.
                isLiveViewGONE = (isLive) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.audioContainer.setVisibility(isLiveViewGONE);
            this.buttonsContainer.setVisibility(isLiveViewGONE);
            this.seekBar.setVisibility(isLiveViewGONE);
            this.videoContainer.setVisibility(isLiveViewGONE);
        }
        // Mask 0x140 fires for a subtitlesText change (0x40) or a full invalidate (0x100).
        // TextViewBindingAdapter.setText skips the write when the text content is unchanged.
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, subtitlesText);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, audioText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, videoText);
        }
        // The string is set as a content description, not as visible text, so it labels the
        // control for accessibility services. 4 is the SDK level that introduced
        // setContentDescription.
        if ((dirtyFlags & 0x120L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.playPauseBt.setContentDescription(playPause);
            }
        }
        if ((dirtyFlags & 0x108L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.settingsBt.setContentDescription(settings);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): audioText
        flag 1 (0x2L): videoText
        flag 2 (0x4L): accessibilityIDs
        flag 3 (0x8L): settings
        flag 4 (0x10L): back
        flag 5 (0x20L): playPause
        flag 6 (0x40L): subtitlesText
        flag 7 (0x80L): isLive
        flag 8 (0x100L): null
        flag 9 (0x200L): isLive ? View.GONE : View.VISIBLE
        flag 10 (0x400L): isLive ? View.GONE : View.VISIBLE
    flag mapping end*/
}
