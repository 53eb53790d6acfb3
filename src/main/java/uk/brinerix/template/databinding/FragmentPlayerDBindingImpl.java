/*
 * Written by hand in the form of the data-binding compiler's output (no annotation processor runs
 * here): binds the fragment_player_d layout. The views it writes carry binding_N tags, the others
 * are found by id; the strings set the option labels and content descriptions, and live mode hides
 * the seek bar, its buttons and the audio and video options.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

/**
 * Binds eight variables: five strings and the live flag drive views, while the back label and
 * accessibility ids are only stored; each driving setter sets its own bit among 0x1 to 0x80, and
 * 0x100 is the full-rebind bit.
 */
public class FragmentPlayerDBindingImpl extends FragmentPlayerDBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 11 to 28 are views found by id; slots 0 to 10 hold the views located by their
        // binding tags, so mapBindings is given 29 slots.
        sViewsWithIds.put(R.id.ad_player_layout, 11);
        sViewsWithIds.put(R.id.live_player_layout, 12);
        sViewsWithIds.put(com.freightwaves.R.id.top_bar, 13);
        sViewsWithIds.put(R.id.back_bt, 14);
        sViewsWithIds.put(R.id.text_container, 15);
        sViewsWithIds.put(R.id.title, 16);
        sViewsWithIds.put(R.id.bottom_container, 17);
        sViewsWithIds.put(R.id.related_videos_rv, 18);
        sViewsWithIds.put(R.id.video_settings_container, 19);
        sViewsWithIds.put(R.id.subtitles_container, 20);
        sViewsWithIds.put(R.id.subtitles_rv, 21);
        sViewsWithIds.put(R.id.audio_rv, 22);
        sViewsWithIds.put(R.id.video_rv, 23);
        sViewsWithIds.put(R.id.play_pause_container, 24);
        sViewsWithIds.put(R.id.time_container, 25);
        sViewsWithIds.put(R.id.current_time_tv, 26);
        sViewsWithIds.put(R.id.total_time_tv, 27);
        sViewsWithIds.put(com.freightwaves.R.id.loading_container, 28);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Tagged TextViews with no public field; executeBindings writes the subtitles, audio and video
     * labels into mboundView3, 5 and 7.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;

    public FragmentPlayerDBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerDBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields: no observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (uk.brinerix.template.mvp.player.MarkedSeekBar) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Clears the tags on the bound views from slots 0 to 10 once they are located, so those
        // tags do not stay on the views.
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
        setRootTag(root);
        // Schedules the first pass, which binds every view because bit 0x100 is in each test of
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the all-ones starting value and any earlier bits; nothing is
                // lost, as 0x100 alone rebinds all views.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or any driving setter until executeBindings clears the word;
            // setBack and setAccessibilityIDs never make it true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
            setIsLive((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each driving setter follows the same order: store the field, set its dirty bit under the
     * lock, notify property listeners with the variable's id, then request a rebind so the view
     * reads the stored value.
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
    /**
     * Stores only; no bit is set and executeBindings does not read it.
     */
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
    /**
     * Same as setAccessibilityIDs: stored for getBack with no rebind.
     */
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
     * Bit 0x80 re-runs the visibility step only; e.g. setIsLive(true) alone leaves flags 0x80, so
     * the four containers are hidden and the labels are not rewritten.
     */
    @Override
    public void setIsLive(@Nullable java.lang.Boolean IsLive) {
        this.mIsLive = IsLive;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter called during this pass sets
        // its bit again and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every write in this pass uses the same value
        // even if a setter changes the field meanwhile.
        java.lang.String audioText = mAudioText;
        java.lang.String videoText = mVideoText;
        java.lang.String settings = mSettings;
        java.lang.String playPause = mPlayPause;
        java.lang.String subtitlesText = mSubtitlesText;
        java.lang.Boolean isLive = mIsLive;
        // Defaults for when the visibility step does not run; they are read only inside the 0x180
        // branches, so they never reach a view.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLive = false;
        int isLiveViewGONEViewVISIBLE = 0;

        // 0x180 is isLive's bit 0x80 plus the full-rebind bit 0x100; safeUnbox turns a null isLive
        // into false.
        if ((dirtyFlags & 0x180L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isLive)
                androidxDatabindingViewDataBindingSafeUnboxIsLive = androidx.databinding.ViewDataBinding.safeUnbox(isLive);
            if((dirtyFlags & 0x180L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsLive) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // E.g. true gives GONE, while false or null gives VISIBLE; GONE also frees the
                // layout space the hidden controls took.
                isLiveViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxIsLive) ? View.GONE : View.VISIBLE;
        }
        // The same value goes to all four views, so they are always shown or hidden together.
        if ((dirtyFlags & 0x180L) != 0) {
            this.audioContainer.setVisibility(isLiveViewGONEViewVISIBLE);
            this.buttonsContainer.setVisibility(isLiveViewGONEViewVISIBLE);
            this.seekBar.setVisibility(isLiveViewGONEViewVISIBLE);
            this.videoContainer.setVisibility(isLiveViewGONEViewVISIBLE);
        }
        // Each label test pairs its variable's bit with 0x100: 0x140 for subtitles, 0x101 audio,
        // 0x102 video, 0x120 play/pause and 0x108 settings; e.g. after setAudioText alone the
        // flags are 0x1, so only mboundView5 is written.
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, subtitlesText);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, audioText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, videoText);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // getBuildSdkInt gives the device's SDK level; setContentDescription needs level 4 or
            // higher, so this only skips the call on older devices.
            if (getBuildSdkInt() >= 4) {
                this.playPauseBt.setContentDescription(playPause);
            }
        }
        // The settings string goes only into settingsBt's content description, not its visible
        // text.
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
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(isLive) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(isLive) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
