/*
 * Binds the player screen's views to a few strings, an accessibility-id object and a live flag,
 * tracking which values changed in a bit mask. The constructor maps the inflated views into a
 * 27-slot array, hands most of them to the superclass, clears their binding tags and calls
 * invalidateAll, so the first pass binds everything. Each observed setter stores its value, sets
 * its own bit in mDirtyFlags under the instance lock and asks for a rebind. executeBindings later
 * takes and clears the mask in one locked step and updates only the views whose mask bits are set.
 * The lock guards mDirtyFlags alone; the stored values are written and read outside it.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

public class ActivityPlayerBindingImpl extends ActivityPlayerBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to array slots 12 to 26, so these views are found by id; slots 0 to
     * 11 come from views that carry binding tags in the layout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ad_player_layout, 12);
        sViewsWithIds.put(R.id.vod_player_layout, 13);
        sViewsWithIds.put(com.freightwaves.R.id.top_bar, 14);
        sViewsWithIds.put(R.id.back_bt, 15);
        sViewsWithIds.put(R.id.title, 16);
        sViewsWithIds.put(R.id.bottom_container, 17);
        sViewsWithIds.put(R.id.related_videos_rv, 18);
        sViewsWithIds.put(R.id.video_settings_container, 19);
        sViewsWithIds.put(R.id.subtitles_container, 20);
        sViewsWithIds.put(R.id.subtitles_rv, 21);
        sViewsWithIds.put(R.id.audio_rv, 22);
        sViewsWithIds.put(R.id.video_rv, 23);
        sViewsWithIds.put(R.id.play_pause_container, 24);
        sViewsWithIds.put(R.id.play_pause_bt, 25);
        sViewsWithIds.put(com.freightwaves.R.id.loading_container, 26);
    }
    /**
     * The root and three text views (slots 0, 3, 5 and 7) have no public field in the superclass,
     * so they are held here for executeBindings to update.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;

    /**
     * mapBindings walks the view tree under root and fills 27 slots, one per bound view, which the
     * private constructor then casts by index.
     */
    public ActivityPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor, and each index is the slot
        // that view received. For example, slot 12 is the view with id ad_player_layout and slot 4
        // is the one stored as audioContainer. The 0 is the number of observable local fields,
        // which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (uk.brinerix.template.mvp.player.MarkedSeekBar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[13]
            );
        // Binding tags are cleared once the views are mapped, so the views no longer carry the
        // layout's tag values.
        this.audioContainer.setTag(null);
        this.buttonsContainer.setTag(null);
        this.currentTimeTv.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.optionsLayout.setTag(null);
        this.seekBar.setTag(null);
        this.settingsBt.setTag(null);
        this.totalTimeTv.setTag(null);
        this.videoContainer.setTag(null);
        // setRootTag links this binding to root. invalidateAll must come after every field is
        // assigned, because the first executeBindings pass touches all of them.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the mask with the invalidateAll bit 0x100 rather than OR-ing it in. That is enough,
     * because every mask tested in executeBindings includes 0x100, so every view is rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is set, including the all-ones starting value before
     * the constructor calls invalidateAll.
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
     * Dispatches on the variable id, which is the same id each setter passes to
     * notifyPropertyChanged. Unknown ids return false and change nothing. A value of the wrong
     * type throws ClassCastException. For id 108 the Boolean is unboxed to call setIsLive, so it
     * must not be null.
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
            setAccessibilityIDs((uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs) variable);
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
            setIsLive((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1. On the next pass only the mask 0x101 matches this bit, so only mboundView5
     * gets the new text. The other observed setters follow the same pattern with bits 0x2, 0x4,
     * 0x40 and 0x80.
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
    public void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs AccessibilityIDs) {
        this.mAccessibilityIDs = AccessibilityIDs;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Only stores the value: there is no dirty bit, notification or rebind, and executeBindings
     * never reads it. setBack and setPlayPause behave the same way.
     */
    @Override
    public void setSettings(@Nullable java.lang.String Settings) {
        this.mSettings = Settings;
    }
    @Override
    public void setBack(@Nullable java.lang.String Back) {
        this.mBack = Back;
    }
    @Override
    public void setPlayPause(@Nullable java.lang.String PlayPause) {
        this.mPlayPause = PlayPause;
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
     * No observable fields are registered (the count is 0 in the constructor), so a field change
     * never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is read and zeroed in one locked step. A setter that runs during binding
        // therefore sets a fresh bit and schedules another pass, and its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so the whole pass works from one snapshot of each value.
        java.lang.String audioText = mAudioText;
        java.lang.String videoText = mVideoText;
        uk.brinerix.template.models.appiumAccessibilityIDs.PlayerVodAccessibilityIDs accessibilityIDs = mAccessibilityIDs;
        java.lang.String subtitlesText = mSubtitlesText;
        boolean isLive = mIsLive;
        java.lang.String accessibilityIDsCurrentTime = null;
        int androidxDatabindingViewDataBindingSafeUnboxIsLive = 0;
        java.lang.String accessibilityIDsProgressBar = null;
        java.lang.String accessibilityIDsProgressBarIndicator = null;
        java.lang.String accessibilityIDsSettingsIcon = null;
        java.lang.String accessibilityIDsDurationTime = null;

        // 0x104 means accessibilityIDs or invalidateAll changed. When accessibilityIDs is null,
        // all five descriptions stay null and are applied as null below.
        if ((dirtyFlags & 0x104L) != 0) {



                if (accessibilityIDs != null) {
                    // read accessibilityIDs.progressBar
                    accessibilityIDsProgressBar = accessibilityIDs.getProgressBar();
                    // read accessibilityIDs.settingsIcon
                    accessibilityIDsSettingsIcon = accessibilityIDs.getSettingsIcon();
                    // read accessibilityIDs.currentTime
                    accessibilityIDsCurrentTime = accessibilityIDs.getCurrentTime();
                    // read accessibilityIDs.durationTime
                    accessibilityIDsDurationTime = accessibilityIDs.getDurationTime();
                    // read accessibilityIDs.progressBarIndicator
                    accessibilityIDsProgressBarIndicator = accessibilityIDs.getProgressBarIndicator();
                }
        }
        // 0x180 means isLive or invalidateAll changed. The extra bits 0x200 to 0x1000 record which
        // branch was taken and are not tested afterwards. Example: isLive true gives View.GONE, so
        // the audio, buttons and video containers are hidden; false gives View.VISIBLE.
        if ((dirtyFlags & 0x180L) != 0) {

                if((dirtyFlags & 0x180L) != 0) {
                    if(isLive) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                // read isLive ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsLive = ((isLive) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }


        // The seek bar is set VISIBLE on every isLive pass, whatever the value.
        if ((dirtyFlags & 0x180L) != 0) {

            this.audioContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLive);
            this.buttonsContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLive);
            this.seekBar.setVisibility(android.view.View.VISIBLE);
            this.videoContainer.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLive);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            // Content descriptions are set only when the build SDK level is at least 4. The
            // progress indicator description goes through DataBindingUtils either way.
            if (getBuildSdkInt() >= 4) {
                this.currentTimeTv.setContentDescription(accessibilityIDsCurrentTime);
                this.seekBar.setContentDescription(accessibilityIDsProgressBar);
                this.settingsBt.setContentDescription(accessibilityIDsSettingsIcon);
                this.totalTimeTv.setContentDescription(accessibilityIDsDurationTime);
            }
            uk.brinerix.template.utils.DataBindingUtils.setProgressIndicatorContentDescription(this.seekBar, accessibilityIDsProgressBarIndicator);
        }
        // Each text view is updated only when its own bit or the invalidateAll bit is set: 0x140
        // for subtitles, 0x101 for audio and 0x102 for video.
        if ((dirtyFlags & 0x140L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, subtitlesText);
        }
        if ((dirtyFlags & 0x101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, audioText);
        }
        if ((dirtyFlags & 0x102L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, videoText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): audioText
        flag 1 (0x2L): videoText
        flag 2 (0x4L): accessibilityIDs
        flag 6 (0x40L): subtitlesText
        flag 7 (0x80L): isLive
        flag 8 (0x100L): invalidateAll
        flag 9 (0x200L): isLive is false
        flag 10 (0x400L): isLive is true
        flag 11 (0x800L): isLive is false
        flag 12 (0x1000L): isLive is true
    flag mapping end*/
}
