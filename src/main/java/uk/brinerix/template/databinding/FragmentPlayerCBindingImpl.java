/*
 * Binds a video player fragment layout: it locates 36 views in the inflated hierarchy, keeps the
 * ones it needs as fields, and pushes text and a live flag into them. Each setter stores its
 * value, ORs one bit into mDirtyFlags under the object lock and requests a rebind. executeBindings
 * later takes and clears those bits and updates only the views whose bits are set. invalidateAll
 * sets a separate bit that every update branch also tests, so the first pass after construction
 * refreshes all bound views. mDirtyFlags is the only shared mutable state, and every read and
 * write of it happens inside synchronized(this).
 */
package uk.brinerix.template.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.template.R;

public class FragmentPlayerCBindingImpl extends FragmentPlayerCBinding  {

    /**
     * Null because the layout has no included sub-layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view resource id to its slot in the bindings array that mapBindings fills. Slots
        // 14 to 35 are views found only by id. Slots 0 to 13 are not listed here; the constructor
        // reads them by index and clears their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_player_layout, 14);
        sViewsWithIds.put(R.id.live_player_layout, 15);
        // Ids from a second R class fill the same array; only the slot number matters to the
        // constructor casts.
        sViewsWithIds.put(com.freightwaves.R.id.background_image, 16);
        sViewsWithIds.put(com.freightwaves.R.id.top_bar, 17);
        sViewsWithIds.put(R.id.back_bt, 18);
        sViewsWithIds.put(R.id.title, 19);
        sViewsWithIds.put(R.id.bottom_container, 20);
        sViewsWithIds.put(R.id.related_videos_rv, 21);
        sViewsWithIds.put(R.id.subtitles_container, 22);
        sViewsWithIds.put(R.id.subtitles_rv, 23);
        sViewsWithIds.put(R.id.audio_rv, 24);
        sViewsWithIds.put(R.id.video_rv, 25);
        sViewsWithIds.put(R.id.seek_bar, 26);
        sViewsWithIds.put(R.id.previous_video, 27);
        sViewsWithIds.put(R.id.backward_video, 28);
        sViewsWithIds.put(R.id.forward_video, 29);
        sViewsWithIds.put(R.id.next_video, 30);
        sViewsWithIds.put(R.id.play_pause_container, 31);
        sViewsWithIds.put(R.id.current_time_tv, 32);
        sViewsWithIds.put(R.id.circular_seek_bar, 33);
        sViewsWithIds.put(R.id.total_time_tv, 34);
        sViewsWithIds.put(com.freightwaves.R.id.loading_container, 35);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout boundView0;
    /**
     * boundView10 and boundView11 switch between INVISIBLE and VISIBLE with isLive, so they keep
     * their space in the layout while hidden.
     */
    @NonNull
    private final android.widget.LinearLayout boundView10;
    @NonNull
    private final android.widget.LinearLayout boundView11;
    /**
     * boundView4, boundView6 and boundView8 show subtitlesText, audioText and videoText
     * respectively.
     */
    @NonNull
    private final android.widget.TextView boundView4;
    @NonNull
    private final android.widget.TextView boundView6;
    @NonNull
    private final android.widget.TextView boundView8;

    /**
     * mapBindings walks root once and fills a 36-entry array, indices 0 to 35. The private
     * constructor then casts each slot to its view type.
     */
    public FragmentPlayerCBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count, so no observable fields are tracked and onFieldChange is
     * never needed.
     */
    private FragmentPlayerCBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (me.tankery.lib.circularseekbar.CircularSeekBar) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[30]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (uk.brinerix.template.mvp.player.MarkedSeekBar) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clearing the tag that mapBindings used to find a bound view leaves the view free for
        // other tag uses.
        this.audioContainer.setTag(null);
        this.buttonsContainer.setTag(null);
        this.boundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView10 = (android.widget.LinearLayout) bindings[10];
        this.boundView10.setTag(null);
        this.boundView11 = (android.widget.LinearLayout) bindings[11];
        this.boundView11.setTag(null);
        this.boundView4 = (android.widget.TextView) bindings[4];
        this.boundView4.setTag(null);
        this.boundView6 = (android.widget.TextView) bindings[6];
        this.boundView6.setTag(null);
        this.boundView8 = (android.widget.TextView) bindings[8];
        this.boundView8.setTag(null);
        this.middleContainer.setTag(null);
        this.optionsLayout.setTag(null);
        this.playPauseBt.setTag(null);
        this.settingsBt.setTag(null);
        this.videoContainer.setTag(null);
        this.videoSettingsContainer.setTag(null);
        // Tags the root with this binding so a later bind on the same root view finds it.
        setRootTag(root);
        // Sets only the full-refresh bit, so the first executeBindings applies every value. Null
        // texts are written as-is, and a null isLive unboxes to false, which leaves all containers
        // VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any pending single bits. 0x100 alone is
                // enough because every branch mask in executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a setter or invalidateAll until the next executeBindings clears the
            // flags.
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
            setAudioText((String) variable);
        }
        else if (255 == variableId) {
            setVideoText((String) variable);
        }
        else if (2 == variableId) {
            setAccessibilityIDs((uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs) variable);
        }
        else if (195 == variableId) {
            setSettings((String) variable);
        }
        else if (23 == variableId) {
            setBack((String) variable);
        }
        else if (157 == variableId) {
            setPlayPause((String) variable);
        }
        else if (227 == variableId) {
            setSubtitlesText((String) variable);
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
     * Bit layout used by the setters: 0x1 audioText, 0x2 videoText, 0x8 settings, 0x20 playPause,
     * 0x40 subtitlesText, 0x80 isLive, 0x100 full refresh. The field is assigned before the lock,
     * so only the flag update is synchronized.
     */
    public void setAudioText(@Nullable String AudioText) {
        this.mAudioText = AudioText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    public void setVideoText(@Nullable String VideoText) {
        this.mVideoText = VideoText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(255);
        super.requestRebind();
    }
    /**
     * Only stores the value: it sets no bit, sends no notification and requests no rebind, so
     * calling it alone changes no view.
     */
    public void setAccessibilityIDs(@Nullable uk.brinerix.template.models.appiumAccessibilityIDs.PlayerLiveAccessibilityIDs AccessibilityIDs) {
        this.mAccessibilityIDs = AccessibilityIDs;
    }
    public void setSettings(@Nullable String Settings) {
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(195);
        super.requestRebind();
    }
    /**
     * Like setAccessibilityIDs, it only stores the value and triggers no view update.
     */
    public void setBack(@Nullable String Back) {
        this.mBack = Back;
    }
    public void setPlayPause(@Nullable String PlayPause) {
        this.mPlayPause = PlayPause;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    public void setSubtitlesText(@Nullable String SubtitlesText) {
        this.mSubtitlesText = SubtitlesText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(227);
        super.requestRebind();
    }
    /**
     * Example: setIsLive(true) sets 0x80. The next executeBindings matches mask 0x180 and hides
     * the live-dependent containers. The text masks (0x140, 0x101, 0x102) do not match 0x80, so
     * the texts are left untouched.
     */
    public void setIsLive(@Nullable Boolean IsLive) {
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
        // Copies and clears the flags in one locked step. A setter that runs during binding sets
        // fresh bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String audioText = mAudioText;
        java.lang.String videoText = mVideoText;
        java.lang.String settings = mSettings;
        java.lang.String playPause = mPlayPause;
        java.lang.String subtitlesText = mSubtitlesText;
        java.lang.Boolean isLive = mIsLive;
        // These defaults never reach a view: the views are written only under the same 0x180 mask
        // that computes the real values.
        boolean mIsLiveBoolean = false;
        int isLiveViewINVISIBLEViewVISIBLE = 0;
        int isLiveViewGONEViewVISIBLE = 0;

        // 0x180 is the isLive bit or the full-refresh bit. safeUnbox turns a null Boolean into
        // false, so an unset isLive means not live.
        if ((dirtyFlags & 0x180L) != 0) {

                // read isLive
                mIsLiveBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isLive);
            if((dirtyFlags & 0x180L) != 0) {
                if(mIsLiveBoolean) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
                // live playback hides the track and option containers
                isLiveViewINVISIBLEViewVISIBLE = (mIsLiveBoolean) ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                // GONE removes the audio, video and settings containers from the layout, while the
                // INVISIBLE pair keeps its space.
                isLiveViewGONEViewVISIBLE = (mIsLiveBoolean) ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // With isLive true, the audio, video and video-settings containers become GONE and
        // boundView10/11 INVISIBLE; with false or null, all become VISIBLE.
        if ((dirtyFlags & 0x180L) != 0) {
            this.audioContainer.setVisibility(isLiveViewGONEViewVISIBLE);
            // buttonsContainer and middleContainer are set VISIBLE in both cases whenever this
            // branch runs.
            this.buttonsContainer.setVisibility(android.view.View.VISIBLE);
            this.boundView10.setVisibility(isLiveViewINVISIBLEViewVISIBLE);
            this.boundView11.setVisibility(isLiveViewINVISIBLEViewVISIBLE);
            this.middleContainer.setVisibility(android.view.View.VISIBLE);
            this.videoContainer.setVisibility(isLiveViewGONEViewVISIBLE);
            this.videoSettingsContainer.setVisibility(isLiveViewGONEViewVISIBLE);
        }
        // 0x140 is the subtitles bit or full refresh. TextViewBindingAdapter.setText skips the
        // write when the text is unchanged.
        if ((dirtyFlags & 0x140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView4, subtitlesText);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView6, audioText);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView8, videoText);
        }
        // The play/pause string is used as the button's content description, not its visible text,
        // and is applied only when the build SDK check passes.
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
}
