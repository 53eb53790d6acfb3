/*
 * Writes the download-status item's views from five variables. Each setter stores its value, ORs
 * its own bit into mDirtyFlags and requests a rebind; executeBindings later takes and clears the
 * flags and refreshes only the views whose mask matches. The click listener goes to the root
 * frame, and the accessibility ids become content descriptions. The video's download state and the
 * config drive the frame's visibility, the status text and the progress bar. A full invalidation
 * sets bit 0x20, which every mask includes, so the first pass writes everything.
 */
package uk.brinerix.template.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import uk.brinerix.multiplayerview.data.models.videoParams.VideoParams;
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView;
import uk.brinerix.template.R;
import uk.brinerix.template.models.appiumAccessibilityIDs.DownloadsAccessibilityIDs;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesAdapter;

public class LayoutListItemDownloadStatusBindingImpl extends LayoutListItemDownloadStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 1 and 2 in the bindings array; index 0 is the root frame, giving the array size
        // of 3 passed to mapBindings.
        sViewsWithIds.put(R.id.download_progress_bar, 1);
        sViewsWithIds.put(R.id.download_status_icon_tv, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutListItemDownloadStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutListItemDownloadStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value is replaced by 0x20
        // before any binding executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The variables (videoFeaturesView, downloadLayoutStatusHandler, videoParams,
        // accessibilityIDs, onClickListener) are set by their setters.
        return false;
    }

    public void setVideoFeaturesView(@Nullable VideoFeaturesView VideoFeaturesView) {
        this.mVideoFeaturesView = VideoFeaturesView;
        synchronized(this) {
            // Bit 0x1 falls only within mask 0x27, so changing this variable reruns the
            // download-state block.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setDownloadLayoutStatusHandler(@Nullable AppVideoFeaturesAdapter.DownloadLayoutStatusConfig DownloadLayoutStatusHandler) {
        this.mDownloadLayoutStatusHandler = DownloadLayoutStatusHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setVideoParams(@Nullable VideoParams VideoParams) {
        this.mVideoParams = VideoParams;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public void setAccessibilityIDs(@Nullable DownloadsAccessibilityIDs AccessibilityIDs) {
        this.mAccessibilityIDs = AccessibilityIDs;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs while the views are being
        // written sets a fresh bit and gets a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x30 is the listener bit plus the full-invalidation bit.
        if ((dirtyFlags & 0x30L) != 0) {
            this.mboundView0.setOnClickListener(mOnClickListener);
        }
        // 0x28 covers accessibilityIDs and a full invalidation; with no ids, both descriptions are
        // cleared to null.
        if ((dirtyFlags & 0x28L) != 0) {
            this.downloadStatusIconTv.setContentDescription(mAccessibilityIDs != null ? mAccessibilityIDs.getStatusIcon() : null);
            this.downloadProgressBar.setContentDescription(mAccessibilityIDs != null ? mAccessibilityIDs.getProgressBar() : null);
        }
        // 0x27 covers videoFeaturesView, the config, videoParams and a full invalidation, so any
        // of them recomputes all the download-state output together.
        if ((dirtyFlags & 0x27L) != 0) {
            VideoParams videoParams = mVideoParams;
            AppVideoFeaturesAdapter.DownloadLayoutStatusConfig config = mDownloadLayoutStatusHandler;
            boolean inProgress = videoParams != null && videoParams.isDownloadInProgress();
            // started is false for a null video and for one reporting none of in progress,
            // finished or error. Example: a non-null video that is not started stays VISIBLE when
            // the config's getShowNotDownloadedStatus() is true, and is GONE when the config is
            // null.
            boolean started = videoParams != null && (inProgress || videoParams.isDownloadFinished() || videoParams.isDownloadError());
            // Without a video nothing shows; an item not downloaded shows only where the config says
            this.mboundView0.setVisibility(videoParams == null || (!started && (config == null || !config.getShowNotDownloadedStatus()))
                    ? View.GONE : View.VISIBLE);
            // Error outranks finished, then paused, then pending, so a video reporting both error
            // and finished gets the error text. isDownloading gives 0, which writes empty text.
            int icon = R.string.download_status_download;
            if (videoParams != null) {
                if (videoParams.isDownloadError()) {
                    icon = R.string.download_status_error;
                } else if (videoParams.isDownloadFinished()) {
                    icon = R.string.download_status_downloaded;
                } else if (videoParams.isDownloadPaused()) {
                    icon = R.string.download_status_paused;
                } else if (videoParams.isDownloadPending()) {
                    icon = R.string.download_status_pending;
                } else if (videoParams.isDownloading()) {
                    icon = 0;
                }
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downloadStatusIconTv,
                    icon != 0 ? getRoot().getContext().getString(icon) : "");
            // With no config the bar is hidden; a download in progress with getShowProgressBar()
            // true gives VISIBLE.
            boolean showProgress = inProgress && config != null && config.getShowProgressBar();
            this.downloadProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
            // Set even while the bar is hidden; a null video resets it to 0.
            this.downloadProgressBar.setProgress(videoParams != null ? (int) videoParams.getDownloadProgress() : 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoFeaturesView
        flag 1 (0x2L): downloadLayoutStatusHandler
        flag 2 (0x4L): videoParams
        flag 3 (0x8L): accessibilityIDs
        flag 4 (0x10L): onClickListener
        flag 5 (0x20L): null
    flag mapping end*/
}
