/*
 * Written by hand in the form of the data-binding compiler's output (no annotation processor runs
 * here): binds the activity_player_c layout. The option labels carry binding_N tags, the other views are
 * found by id; the strings and accessibility ids set their texts and content descriptions.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Concrete binding for activity_player_c. The constructor finds every view in a single pass over
 * the layout. Each setter records which variable changed as a bit in mDirtyFlags, and
 * executeBindings reads those bits so that it updates only the views whose inputs changed.
 */
public class ActivityPlayerCBindingImpl extends ActivityPlayerCBinding {

    /**
     * A null value tells mapBindings that this layout has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a slot in the bindings array that mapBindings fills. Slots 0 to 3 hold
     * the root and the three tagged labels, so the id-based slots run from 4 to 35.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_player_layout, 4);
        sViewsWithIds.put(R.id.audio_container, 5);
        sViewsWithIds.put(R.id.audio_rv, 6);
        sViewsWithIds.put(R.id.back_bt, 7);
        sViewsWithIds.put(R.id.backward_video, 8);
        sViewsWithIds.put(R.id.bottom_container, 9);
        sViewsWithIds.put(R.id.buttons_container, 10);
        // The slot number must agree with the cast in the private constructor. For example,
        // circular_seek_bar goes to slot 11, and bindings[11] is cast to CircularSeekBar as the
        // eighth view argument.
        sViewsWithIds.put(R.id.circular_seek_bar, 11);
        sViewsWithIds.put(R.id.current_time_tv, 12);
        sViewsWithIds.put(R.id.forward_video, 13);
        // This id and the top_bar id below are read from a different R class than the others;
        // mapBindings uses only the id value to fill the slot.
        sViewsWithIds.put(com.freightwaves.R.id.loading_container, 14);
        sViewsWithIds.put(R.id.middle_container, 15);
        sViewsWithIds.put(R.id.next_video, 16);
        sViewsWithIds.put(R.id.options_layout, 17);
        sViewsWithIds.put(R.id.play_pause_bt, 18);
        sViewsWithIds.put(R.id.play_pause_container, 19);
        sViewsWithIds.put(R.id.player_c_fast_backward, 20);
        sViewsWithIds.put(R.id.player_c_fast_forward, 21);
        sViewsWithIds.put(R.id.previous_video, 22);
        sViewsWithIds.put(R.id.related_videos_rv, 23);
        sViewsWithIds.put(R.id.seek_bar, 24);
        sViewsWithIds.put(R.id.seek_bar_container, 25);
        sViewsWithIds.put(R.id.settings_bt, 26);
        sViewsWithIds.put(R.id.subtitles_container, 27);
        sViewsWithIds.put(R.id.subtitles_rv, 28);
        sViewsWithIds.put(R.id.title, 29);
        sViewsWithIds.put(com.freightwaves.R.id.top_bar, 30);
        sViewsWithIds.put(R.id.total_time_tv, 31);
        sViewsWithIds.put(R.id.video_container, 32);
        sViewsWithIds.put(R.id.video_rv, 33);
        sViewsWithIds.put(R.id.video_settings_container, 34);
        sViewsWithIds.put(R.id.vod_player_layout, 35);
    }

    /**
     * These four views are held only by this implementation and are never exposed as public
     * fields. Slot 0 is the CoordinatorLayout root, and slots 1 to 3 are the labels that receive
     * the subtitles, audio and video text.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * The array size 36 is the 4 tagged slots plus the 32 id slots, which together cover indices 0
     * to 35. mapBindings walks the view tree once and fills each slot either from a view's tag or
     * from its id.
     */
    public ActivityPlayerCBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * The third argument is a local field count of 0, because no observable fields are watched
     * (onFieldChange always returns false). Each bindings[n] cast has to match the actual view
     * type in slot n; otherwise construction throws a ClassCastException.
     */
    private ActivityPlayerCBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (me.tankery.lib.circularseekbar.CircularSeekBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (uk.brinerix.template.mvp.player.MarkedSeekBar) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[35]
            );
        // Each view's tag is cleared once that view has been located through it, so the tag string
        // does not stay on the view after construction.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Records this binding on the root view's tag so that it can be looked up from the root
        // later.
        setRootTag(root);
        // The field initializer has set every dirty bit. This call replaces that with the single
        // full-invalidation bit and schedules a first pass that binds every view.
        invalidateAll();
    }

    /**
     * Setting only 0x80 is enough to force every branch, because each mask in executeBindings
     * includes 0x80. For example, 0x80 & 0x84 = 0x80, which is non-zero, so the subtitles label is
     * rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is still set, whether from a setter or from invalidateAll, that
     * executeBindings has not yet consumed.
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
     * Dispatches by numeric id to the matching typed setter; the same numbers are passed to
     * notifyPropertyChanged in those setters. An unknown id returns false and changes nothing. A
     * known id with a value of the wrong type throws a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setAudioText((String) variable);
        }
        else if (255 == variableId) {
            setVideoText((String) variable);
        }
        else if (227 == variableId) {
            setSubtitlesText((String) variable);
        }
        else if (23 == variableId) {
            setBack((String) variable);
        }
        else if (195 == variableId) {
            setSettings((String) variable);
        }
        else if (157 == variableId) {
            setPlayPause((String) variable);
        }
        else if (2 == variableId) {
            setAccessibilityIDs((uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * All seven setters follow the same pattern. Each stores the value, sets its own bit under the
     * lock, notifies property listeners with its id and requests a rebind. Several setter calls
     * made before the rebind runs are merged into a single executeBindings pass.
     */
    @Override
    public void setAudioText(@Nullable String AudioText) {
        this.mAudioText = AudioText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setVideoText(@Nullable String VideoText) {
        this.mVideoText = VideoText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(255);
        super.requestRebind();
    }
    @Override
    public void setSubtitlesText(@Nullable String SubtitlesText) {
        this.mSubtitlesText = SubtitlesText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(227);
        super.requestRebind();
    }
    @Override
    public void setBack(@Nullable String Back) {
        this.mBack = Back;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public void setSettings(@Nullable String Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(195);
        super.requestRebind();
    }
    @Override
    public void setPlayPause(@Nullable String PlayPause) {
        this.mPlayPause = PlayPause;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    @Override
    public void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs AccessibilityIDs) {
        this.mAccessibilityIDs = AccessibilityIDs;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Always returns false, because the binding observes no fields; no field change can ever mark
     * it dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies pending changes to the views. Each view is guarded by a mask made of its input's bit
     * together with 0x80, so it changes only when that input was set or everything was
     * invalidated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock. A setter that runs during this
        // pass therefore sets a fresh bit for the next pass, and that change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so that the whole pass works from one consistent set
        // of values.
        String audioText = mAudioText;
        String videoText = mVideoText;
        String subtitlesText = mSubtitlesText;
        String back = mBack;
        String settings = mSettings;
        String playPause = mPlayPause;
        uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs accessibilityIDs = mAccessibilityIDs;
        // These descriptions start as null. If accessibilityIDs is null, or its bit is not set,
        // the values stay null; when the 0xc0 branch below does run with a null accessibilityIDs,
        // it clears all five descriptions.
        java.lang.String accessibilityIDsProgressBar = null;
        java.lang.String accessibilityIDsForwardIcon = null;
        java.lang.String accessibilityIDsRewindIcon = null;
        java.lang.String accessibilityIDsNextVideoIcon = null;
        java.lang.String accessibilityIDsPreviousVideoIcon = null;

        // The accessors are called only when accessibilityIDs changed (0x40) or a full
        // invalidation is pending (0x80). Otherwise the five locals stay unused.
        if ((dirtyFlags & 0xc0L) != 0) {
                if (accessibilityIDs != null) {
                    accessibilityIDsProgressBar = accessibilityIDs.getProgressBar();
                    accessibilityIDsForwardIcon = accessibilityIDs.getForwardIcon();
                    accessibilityIDsRewindIcon = accessibilityIDs.getRewindIcon();
                    accessibilityIDsNextVideoIcon = accessibilityIDs.getNextVideoIcon();
                    accessibilityIDsPreviousVideoIcon = accessibilityIDs.getPreviousVideoIcon();
                }
        }
        // Worked example: after only setSubtitlesText, dirtyFlags is 0x4. Then 0x84 & 0x4 = 0x4,
        // so this label updates, while 0x81 & 0x4 = 0, so the audio label is left alone.
        if ((dirtyFlags & 0x84L) != 0) {
            // The text is set through TextViewBindingAdapter rather than by calling setText
            // directly. The adapter skips the update when the label already shows the same text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, subtitlesText);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, audioText);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, videoText);
        }
        // The back string is not shown as text. It becomes the content description of the back
        // button.
        if ((dirtyFlags & 0x88L) != 0) {
            // The description is applied only when getBuildSdkInt() reports 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.backBt.setContentDescription(back);
            }
        }
        // Bit 0x10 (settings) drives the settings button's content description.
        if ((dirtyFlags & 0x90L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.settingsBt.setContentDescription(settings);
            }
        }
        // The same 0xc0 mask used above decides whether these five views get new descriptions, so
        // all five always change together.
        if ((dirtyFlags & 0xc0L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.seekBar.setContentDescription(accessibilityIDsProgressBar);
                this.forwardVideo.setContentDescription(accessibilityIDsForwardIcon);
                this.backwardVideo.setContentDescription(accessibilityIDsRewindIcon);
                this.nextVideo.setContentDescription(accessibilityIDsNextVideoIcon);
                this.previousVideo.setContentDescription(accessibilityIDsPreviousVideoIcon);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): audioText
        flag 1 (0x2L): videoText
        flag 2 (0x4L): subtitlesText
        flag 3 (0x8L): back
        flag 4 (0x10L): settings
        flag 5 (0x20L): playPause
        flag 6 (0x40L): accessibilityIDs
        flag 7 (0x80L): invalidateAll
    flag mapping end*/
}
