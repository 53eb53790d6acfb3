/*
 * Binds a playlist's contents into RecyclerView cells for a carousel, a grid or a pager, with an
 * optional extra "view all" cell at the start or end. The constructor or update stores the display
 * settings, reads the bookmarks and computes a cell size from the screen width or an ancestor's
 * width. It then recomputes that size once, after the first layout pass, and rebinds every cell.
 * getItemCount and getItemViewType decide which cells exist and what type each has,
 * onCreateViewHolder inflates and sizes each holder, and onBindViewHolder maps a position back to
 * a playlist entry and fills in images, badges, titles, rating and bookmark progress. The shared
 * itemWidth and itemHeight fields feed all sizing and image-resize calls.
 */
package uk.brinerix.template.widgets.widgets.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;

import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView;
import uk.brinerix.template.R;
import uk.brinerix.template.managers.BookmarksManager;
import uk.brinerix.template.models.appiumAccessibilityIDs.WidgetAccessibilityIDs;
import uk.brinerix.template.models.dto.Bookmark;
import uk.brinerix.template.models.dto.Contents;
import uk.brinerix.template.models.dto.Playlist;
import uk.brinerix.template.videoFeatures.AppVideoFeaturesRecyclerViewAdapter;
import uk.brinerix.template.widgets.Globals;
import uk.brinerix.template.widgets.utils.ImageUtils;
import uk.brinerix.template.widgets.utils.MathUtils;
import uk.brinerix.template.widgets.utils.ObjectUtils;
import uk.brinerix.template.widgets.utils.ResourcesUtils;
import uk.brinerix.template.widgets.widgets.adapters.holders.CarouselItemViewHolder;
import uk.brinerix.template.widgets.widgets.adapters.holders.CarouselViewAllViewHolder;
import uk.brinerix.template.widgets.widgets.listeners.CustomScrollListener;
import uk.brinerix.template.widgets.widgets.views.basic.GridCarousel;

/**
 * Adapter for Carousel or Grid Carousel
 */
public class GridCarouselAdapter extends AppVideoFeaturesRecyclerViewAdapter<Contents, Playlist, AppVideoFeaturesRecyclerViewAdapter.ViewHolder<Contents>> {

    /**
     * Debug TAG
     */
    public static final String TAG = "GridCarouselAdapter";
    /**
     * Holder settings
     */
    private Context context;
    /**
     * Starts as the default banner; setPlaceholder replaces it only with a drawable from the app's
     * own package.
     */
    private int placeholder = R.drawable.placeholder_banner;
    /**
     * Screen root given through setRootView; when a "menu" item is bound on a tablet,
     * onBindViewHolder calls getId on it with no null check, so it must be set before such items
     * are bound.
     */
    private View rootView;
    /**
     * Layout inflated for every item view type; the view-all cell always uses its own fixed layout
     * instead.
     */
    private int layout;
    /**
     * Image width divided by image height; itemHeight is itemWidth divided by this, so a ratio of
     * 16/9 on a 350 px item gives 196 px after truncation.
     */
    private float imageRatio;
    /**
     * Position code of the view-all cell: 1 puts it at adapter position 0, 2 puts it after the
     * last playlist entry, and -1 means there is no such cell.
     */
    private int viewAll;
    private int viewAllTextColor;
    /**
     * Applied in pixels, because the view-all title uses COMPLEX_UNIT_PX.
     */
    private float viewAllTextSize;
    private String viewAllText;
    private int viewAllBackgroudColor;
    private int insideTitleTextColor;
    private int insideSubtitleTextColor;
    private int horizontalSpacing;
    private int insideTitleBackground;
    private int bellowTitleBackground;
    /**
     * Applied in pixels to titles, subtitles and the rating alike, not only to the inside title.
     */
    private float insideTitleTextSize;
    /**
     * Tint handed to ResourcesUtils.changeProgressBarColor for each bookmark progress bar.
     */
    private int bookmarkColor;
    /**
     * When true, each item shows its loader view at bind time until Picasso reports success or
     * error.
     */
    private boolean displayImageLoader;
    /**
     * Used, truncated to int, as the minimum height of the bookmark progress bar.
     */
    private float bookMarkHeight;
    /**
     * Real display metrics, read again in each sizing pass; their width is the fallback whenever
     * no measured GridCarousel ancestor is found.
     */
    private DisplayMetrics displaymetrics;
    /**
     * Read from BookmarksManager during init and in update; getBookmark searches only this list.
     */
    private List<Bookmark> bookmarks;
    /**
     * Handed to every item holder, and also called directly when the tablet search icon is
     * clicked.
     */
    private CarouselItemViewHolder.OnCarouselItemItemClickedListener onItemClickedListener;
    private CarouselViewAllViewHolder.OnCarouselViewAllClickedListener onViewAllClickedListener;

    private boolean displayBookmarks;
    private boolean displayAssetTitle;
    private boolean displayAssetRating;
    private boolean displayMetadataBellow;
    /**
     * When true, the first and last positions get the margin view types so those items can sit
     * near the middle of the parent.
     */
    private boolean addMarginsOnFirstLastItems;
    /**
     * Passed to ImageUtils when the resized image URL is built for items that are not downloads.
     */
    private String scaleType;

    /**
     * Holder and recycler References
     */
    private RecyclerView recyclerView;
    /**
     * Asked to load more whenever the cell at the last playlist index is bound; only the
     * constructor sets it, and update leaves it as it was.
     */
    private CustomScrollListener.OnLoadMoreListener onLoadMoreListener;

    /**
     * Holder fields
     */
    private int orientation;
    /**
     * Fractional column count; vertical mode divides the width by it as it is, and other
     * orientations round it to a whole number first.
     */
    private float columns;
    /**
     * Current cell width in pixels, written by every sizing pass and read by holder creation,
     * binding and image resizing.
     */
    private int itemWidth;
    /**
     * Each sizing pass derives this as itemWidth / imageRatio, truncated to int.
     */
    private int itemHeight;
    /**
     * Picks the pager sizing path in the constructor and the pager item count; update does not
     * change it.
     */
    private boolean isPager;
    /**
     * Read only in pager mode, where it multiplies the item count by 1000 so that the modulo in
     * onBindViewHolder repeats the playlist.
     */
    private boolean isInfinite;
    /**
     * Used as the cell background when Globals.appBackgroundColor is -1; if this is also -1, the
     * color_no_5 resource is used.
     */
    private int itemBackgroundColor;

    /**
     * May be null, in which case the title views keep whatever content description they already
     * have.
     */
    private WidgetAccessibilityIDs widgetAccessibilityIDs;

    /**
     * Adapter position shown as selected; -2 means nothing is selected, and selectItem rebinds an
     * old position only when it is not negative.
     */
    private int selectedPosition = -2;

    public GridCarouselAdapter(Context context,
                               Playlist playlist,
                               VideoFeaturesView videoFeaturesView,
                               int layout,
                               int placeholder,
                               int viewAllPosition,
                               int viewAllTextColor,
                               int insideTitleTextColor,
                               int insideSubtitleTextColor,
                               float viewAllTextSize,
                               float insideTitleTextSize,
                               String viewAllText,
                               float bookMarkHeight,
                               int orientation, float columns,
                               float imageRatio,
                               CarouselItemViewHolder.OnCarouselItemItemClickedListener onItemClickedListener,
                               CarouselViewAllViewHolder.OnCarouselViewAllClickedListener onViewAllClickedListener,
                               int horizontalSpacing, int insideTitleBackground, int bellowTitleBackground, int bookmarkColor,
                               boolean displayImageLoader, int viewAllBackgroudColor,
                               boolean displayBookmarks, boolean displayAssetTitle, boolean displayAssetRating,
                               boolean displayMetadataBellow, boolean addMarginsOnFirstLastItems, String scaleType,
                               RecyclerView recyclerView, CustomScrollListener.OnLoadMoreListener onLoadMoreListener,
                               boolean isPager, boolean isInfinite, int itemBackgroundColor, WidgetAccessibilityIDs widgetAccessibilityIDs) {

        // The base adapter receives a new Playlist built from the given one, together with the
        // video features view, before any setting is stored.
        super(new Playlist(playlist), videoFeaturesView, false);

        this.context = context;
        this.layout = layout;
        // Must come after context is assigned, because setPlaceholder looks up the resource name
        // through it.
        setPlaceholder(placeholder);
        // Both 3 and -1 are stored as -1, the code that getItemCount and getItemViewType treat as
        // "no view-all cell".
        this.viewAll = viewAllPosition == 3 || viewAllPosition == -1 ? -1 : viewAllPosition;
        this.viewAllTextColor = viewAllTextColor;
        this.insideTitleTextColor = insideTitleTextColor;
        this.insideSubtitleTextColor = insideSubtitleTextColor;
        this.viewAllTextSize = viewAllTextSize;
        this.insideTitleTextSize = insideTitleTextSize;
        this.viewAllText = viewAllText;
        this.bookMarkHeight = bookMarkHeight;
        this.orientation = orientation;
        this.columns = columns;
        this.imageRatio = imageRatio;
        this.onItemClickedListener = onItemClickedListener;
        this.onViewAllClickedListener = onViewAllClickedListener;
        this.horizontalSpacing = horizontalSpacing;
        this.insideTitleBackground = insideTitleBackground;
        this.bellowTitleBackground = bellowTitleBackground;
        this.bookmarkColor = bookmarkColor;
        this.displayImageLoader = displayImageLoader;
        this.viewAllBackgroudColor = viewAllBackgroudColor;
        this.displayBookmarks = displayBookmarks;
        this.displayAssetTitle = displayAssetTitle;
        this.displayAssetRating = displayAssetRating;
        this.displayMetadataBellow = displayMetadataBellow;
        this.addMarginsOnFirstLastItems = addMarginsOnFirstLastItems;
        this.scaleType = scaleType;
        this.recyclerView = recyclerView;
        this.onLoadMoreListener = onLoadMoreListener;
        this.isPager = isPager;
        this.isInfinite = isInfinite;
        this.itemBackgroundColor = itemBackgroundColor;
        this.widgetAccessibilityIDs = widgetAccessibilityIDs;

        // Pager mode sizes cells from the screen width; other modes try a measured GridCarousel
        // ancestor first.
        if (isPager) {
            initAdapterForRecyclerViewPager();
        } else {
            initAdapterForGenericGridCarousel();
        }
    }

    /**
     * Reads the bookmarks and computes a first cell size from whatever is measured right now, then
     * waits for the first global layout to compute it again from real widths.
     */
    private void initAdapterForGenericGridCarousel() {
        // Gets all the site bookmarks. We show their progress bar only if they are in the current widget playlist
        bookmarks = BookmarksManager.INSTANCE.getBookmarks();

        // Gets the real screen metrics
        displaymetrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display size, so the fallback width includes
        // areas taken by system bars.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(displaymetrics);

        // set the initial  carousel view size because the parent need time to compute size
        ViewGroup parent = getFarthestParentRecursive(recyclerView);
        // The ancestor's width is used only when it is a GridCarousel whose measured height is
        // above zero, meaning it has been laid out; otherwise the screen width is used.
        int parentWidth = parent instanceof GridCarousel && parent.getMeasuredHeight() > 0 ? parent.getMeasuredWidth() : displaymetrics.widthPixels;
        // In vertical mode the int width is divided by the float column count; otherwise
        // Math.round returns an int and the division is integer. For example, 1080 px with 2.5
        // columns and spacing 10 gives 1080 / 3 - 10 = 350 horizontally, but 1080 / 2.5 - 10 = 422
        // vertically.
        itemWidth = (int) (parentWidth / (orientation == LinearLayoutManager.VERTICAL ? columns : Math.round(columns))) - horizontalSpacing;
        // Truncated to int; a 350 px width with a ratio of 1.5 gives 233.
        itemHeight = (int) (itemWidth / imageRatio);

        // when the layout is measured we want to fetch the parent measured width
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removing the listener first makes this a one-time recomputation; left
                // registered, it would run again after the layout caused by its own rebind.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Same width rule as before the layout, now that the ancestors have measured
                // sizes.
                ViewGroup parent = getFarthestParentRecursive(recyclerView);
                int parentWidth = parent instanceof GridCarousel && parent.getMeasuredHeight() > 0 ? parent.getMeasuredWidth() : displaymetrics.widthPixels;

                itemWidth = (int) (parentWidth / (orientation == LinearLayoutManager.VERTICAL ? columns : Math.round(columns))) - horizontalSpacing;
                itemHeight = (int) (itemWidth / imageRatio);

                // Rebinds every cell so containers and image requests use the new size; images of
                // non-menu items are resized again in onBindViewHolder.
                notifyDataSetChanged();
            }
        });
    }

    private void initAdapterForRecyclerViewPager() {
        // Gets all the site bookmarks. We show their progress bar only if they are in the current widget playlist
        bookmarks = BookmarksManager.INSTANCE.getBookmarks();

        // Gets the real screen metrics
        displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(displaymetrics);

        // set the initial  carousel view size because the parent need time to compute size
        int parentWidth;
        if (!isPager) {
            ViewGroup parent = getFarthestParentRecursive(recyclerView);
            parentWidth = parent instanceof GridCarousel && parent.getMeasuredHeight() > 0 ? parent.getMeasuredWidth() : displaymetrics.widthPixels;
        } else {
            // Pager cells are sized from the full screen width.
            parentWidth = displaymetrics.widthPixels;
        }
        // Same formula as the generic path, so pager items in a horizontal list are screen width
        // divided by the rounded column count, minus the spacing.
        itemWidth = (int) (parentWidth / (orientation == LinearLayoutManager.VERTICAL ? columns : Math.round(columns))) - horizontalSpacing;
        itemHeight = (int) (itemWidth / imageRatio);

        // when the layout is measured we want to fetch the parent measured width
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-time recomputation again; the listener unregisters itself before doing any
                // work.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int parentWidth;
                if (!isPager) {
                    ViewGroup parent = getFarthestParentRecursive(recyclerView);
                    parentWidth = parent instanceof GridCarousel && parent.getMeasuredHeight() > 0 ? parent.getMeasuredWidth() : displaymetrics.widthPixels;
                } else {
                    parentWidth = displaymetrics.widthPixels;
                }

                itemWidth = (int) (parentWidth / (orientation == LinearLayoutManager.VERTICAL ? columns : Math.round(columns))) - horizontalSpacing;
                itemHeight = (int) (itemWidth / imageRatio);

                // Rebinds all cells with the recomputed pager size.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Update the adapter settings to the given values.
     */
    public void update(final Context context,
                       Playlist playlist,
                       VideoFeaturesView videoFeaturesView,
                       final int layout,
                       int placeholder,
                       int viewAllPosition,
                       int viewAllTextColor,
                       int insideTitleTextColor,
                       int insideSubtitleTextColor,
                       float viewAllTextSize,
                       float insideTitleTextSize,
                       String viewAllText,
                       float bookMarkHeight,
                       final int orientation,
                       final float columns,
                       final float imageRatio,
                       CarouselItemViewHolder.OnCarouselItemItemClickedListener onItemClickedListener,
                       CarouselViewAllViewHolder.OnCarouselViewAllClickedListener onViewAllClickedListener,
                       int horizontalSpacing, int insideTitleBackground, int bellowTitleBackground, int bookmarkColor, boolean displayImageLoader, int viewAllBackgroudColor,
                       boolean displayBookmarks, boolean displayAssetTitle, boolean displayAssetRating,
                       boolean displayMetadataBellow, boolean addMarginsOnFirstLastItems, String scaleType,
                       final RecyclerView recyclerView, WidgetAccessibilityIDs widgetAccessibilityIDs
    ) {

        // Applies the new settings to every field except the load-more listener, the pager and
        // infinite flags and the item background colour, which keep their constructor values.
        this.context = context;
        // The base adapter's playlist content is replaced before anything is rebound.
        updatePlaylist(playlist);
        setVideoFeaturesView(videoFeaturesView);
        this.layout = layout;
        setPlaceholder(placeholder);
        // Only 3 is mapped here, but -1 passes through unchanged, so the stored code matches the
        // constructor's mapping.
        this.viewAll = viewAllPosition == 3 ? -1 : viewAllPosition;
        this.viewAllTextColor = viewAllTextColor;
        this.insideTitleTextColor = insideTitleTextColor;
        this.insideSubtitleTextColor = insideSubtitleTextColor;
        this.viewAllTextSize = viewAllTextSize;
        this.insideTitleTextSize = insideTitleTextSize;
        this.viewAllText = viewAllText;
        this.bookMarkHeight = bookMarkHeight;
        this.orientation = orientation;
        this.columns = columns;
        this.imageRatio = imageRatio;
        this.onItemClickedListener = onItemClickedListener;
        this.onViewAllClickedListener = onViewAllClickedListener;
        this.horizontalSpacing = horizontalSpacing;
        this.insideTitleBackground = insideTitleBackground;
        this.bellowTitleBackground = bellowTitleBackground;
        this.bookmarkColor = bookmarkColor;
        this.displayImageLoader = displayImageLoader;
        this.viewAllBackgroudColor = viewAllBackgroudColor;
        this.displayBookmarks = displayBookmarks;
        this.displayAssetTitle = displayAssetTitle;
        this.displayAssetRating = displayAssetRating;
        this.displayMetadataBellow = displayMetadataBellow;
        this.addMarginsOnFirstLastItems = addMarginsOnFirstLastItems;
        this.scaleType = scaleType;
        this.recyclerView = recyclerView;
        this.widgetAccessibilityIDs = widgetAccessibilityIDs;

        // gets all the site bookmarks. We show their progress bar only if they are in the current widget playlist
        bookmarks = BookmarksManager.INSTANCE.getBookmarks();

        // gets the real screen metrics
        displaymetrics = new DisplayMetrics();
        // Metrics are read again so the fallback width matches the display at the time of the
        // update.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(displaymetrics);

        // set the initial  carousel view size because the parent need time to compute size
        ViewGroup parent = getFarthestParentRecursive(recyclerView);
        // Always uses the ancestor-based width, even when the adapter was built in pager mode.
        int parentWidth = parent instanceof GridCarousel && parent.getMeasuredHeight() > 0 ? parent.getMeasuredWidth() : displaymetrics.widthPixels;
        itemWidth = (int) (parentWidth / (orientation == LinearLayoutManager.VERTICAL ? columns : Math.round(columns))) - horizontalSpacing;
        itemHeight = (int) (itemWidth / imageRatio);

        // when the layout is measured we want to fetch the parent measured width
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-time listener, removed before the recomputation just as in the init paths.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup parent = getFarthestParentRecursive(recyclerView);
                int parentWidth = parent instanceof GridCarousel && parent.getMeasuredHeight() > 0 ? parent.getMeasuredWidth() : displaymetrics.widthPixels;

                itemWidth = (int) (parentWidth / (orientation == LinearLayoutManager.VERTICAL ? columns : Math.round(columns))) - horizontalSpacing;
                itemHeight = (int) (itemWidth / imageRatio);

                // Full rebind so the holders pick up the updated settings and sizes together.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Turns a view type into a holder. The three item types share the configured item layout and a
     * CarouselItemViewHolder, the view-all type gets its own layout and holder, and any other
     * value throws. Each holder is sized from the current itemWidth and itemHeight when it is
     * created.
     */
    @Override
    public ViewHolder<Contents> onCreateViewHolder(final ViewGroup parent, final int viewType) {

        boolean isItem = viewType == ViewType.TYPE_ITEM.getValue()
                || viewType == ViewType.TYPE_ITEM_WITH_MARGINS_ON_FIRST_ITEM.getValue() ||
                viewType == ViewType.TYPE_ITEM_WITH_MARGINS_ON_LAST_ITEM.getValue();
        boolean isItemWithMargin = viewType == ViewType.TYPE_ITEM_WITH_MARGINS_ON_FIRST_ITEM.getValue() ||
                viewType == ViewType.TYPE_ITEM_WITH_MARGINS_ON_LAST_ITEM.getValue();
        boolean isViewAll = viewType == ViewType.TYPE_VIEW_ALL.getValue();

        // Inflated with attachToRoot false so that RecyclerView attaches the view itself, while
        // the parent still supplies the RecyclerView.LayoutParams that are cast below.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isItem ? layout : R.layout.list_item_carousel_view_all, parent, false);
        ViewHolder<Contents> viewHolder;
        if (isItem) {
            viewHolder = new CarouselItemViewHolder(view, onItemClickedListener, viewAll);
        } else if (isViewAll) {
            viewHolder = new CarouselViewAllViewHolder(view, onViewAllClickedListener);
        } else {
            // Any value outside ViewType stops here with an exception instead of binding a cell of
            // unknown shape.
            throw new RuntimeException("there is no type that matches the type "
                    + viewType + ". Make sure you are using types correctly");
        }

        if (viewHolder instanceof CarouselItemViewHolder) {
            CarouselItemViewHolder carouselItemViewHolder = (CarouselItemViewHolder) viewHolder;
            // Sizes set at creation; sizes computed later by the layout listener reach these views
            // only when onBindViewHolder sets them again.
            carouselItemViewHolder.image.getLayoutParams().width = itemWidth;
            carouselItemViewHolder.image.getLayoutParams().height = itemHeight;
            // Holders are recycled by view type, so a margin holder only ever serves positions of
            // its own first or last type, and the margin set once here stays valid.
            if (isItemWithMargin) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
                // Overwrites the shared displaymetrics field with fresh real metrics before the
                // parent width is resolved.
                displaymetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getRealMetrics(displaymetrics);
                ViewGroup farthestParent = getFarthestParentRecursive(recyclerView);
                int parentWidth = farthestParent instanceof GridCarousel && farthestParent.getMeasuredHeight() > 0 ? farthestParent.getMeasuredWidth() : displaymetrics.widthPixels;
                // Half the space left beside one item, minus two spacings. For example, a parent
                // of 1080, an item of 350 and spacing 10 give round(730 / 2) - 20 = 345 px.
                int margin = Math.round((parentWidth - itemWidth) / 2f) - (horizontalSpacing * 2);
                // The first-item type gets only a left margin and the last-item type only a right
                // margin; top and bottom margins stay zero.
                layoutParams.setMargins(ViewType.TYPE_ITEM_WITH_MARGINS_ON_FIRST_ITEM.getValue() == viewType ? margin : 0, 0,
                        ViewType.TYPE_ITEM_WITH_MARGINS_ON_LAST_ITEM.getValue() == viewType ? margin : 0, 0);
                viewHolder.itemView.setLayoutParams(layoutParams);
            }
        } else {
            CarouselViewAllViewHolder carouselViewAllViewHolder = (CarouselViewAllViewHolder) viewHolder;
            // The view-all cell sizes its whole item view, not an inner image, so it matches one
            // item's image area.
            carouselViewAllViewHolder.itemView.getLayoutParams().width = itemWidth;
            carouselViewAllViewHolder.itemView.getLayoutParams().height = itemHeight;
        }

        // The finished holder is passed to the base adapter's three-argument overload, whose
        // result is what RecyclerView receives.
        return super.onCreateViewHolder(parent, viewType, viewHolder);

    }


    /**
     * Climbs at most four parents from the given view. For a RecyclerView inside A inside B inside
     * C inside D inside E, it returns D.
     */
    private ViewGroup getFarthestParentRecursive(ViewGroup view) {
        return getFarthestParentRecursive(view, 0, 4);
    }

    /**
     * Recurses while a parent exists and the depth counter is below the limit, and returns the
     * last view reached. With no parent it returns the starting view; a null view comes back as
     * null, which the callers' instanceof check sends to the screen-width fallback.
     */
    private ViewGroup getFarthestParentRecursive(ViewGroup view, int paramFarthestParentDegreeLimit, int farthestParentDegreeLimit) {

        if (view != null && view.getParent() != null && paramFarthestParentDegreeLimit < farthestParentDegreeLimit)
            return getFarthestParentRecursive((ViewGroup) view.getParent(), paramFarthestParentDegreeLimit + 1, farthestParentDegreeLimit);

        return view;
    }


    /**
     * Fills a cell: item holders get a playlist entry found by a modular index, and the view-all
     * holder gets its text and colours. Most properties are set on every bind, because recycled
     * holders still carry the previous item's state.
     */
    @Override
    public void onBindViewHolder(final uk.brinerix.template.videoFeatures.AppVideoFeaturesRecyclerViewAdapter.ViewHolder<Contents> holder,
                                 int position) {

        super.onBindViewHolder(holder, position);

        if (onLoadMoreListener != null) {
            // Fires when the cell at the last playlist index is bound. With a view-all cell at
            // position 0, that index holds the second-to-last item, and in an infinite pager only
            // the first pass through the playlist reaches it.
            if (position == getPlaylistContent().size() - 1) {
                onLoadMoreListener.loadMore();
            }
        }

        // Stores the raw adapter position under a string-resource key so that click handling can
        // read it back from the view.
        holder.itemView.setTag(R.string.grid_carousal_click_tag, position);

        if (holder instanceof CarouselItemViewHolder) {
            final CarouselItemViewHolder carouselItemViewHolder = (CarouselItemViewHolder) holder;

            if (holder.itemView.findViewById(R.id.relative_layout) != null) {
                // Background precedence is Globals.appBackgroundColor unless it is -1, then
                // itemBackgroundColor unless it is -1, then the color_no_5 resource.
                holder.itemView.findViewById(R.id.relative_layout)
                        .setBackgroundColor(Globals.appBackgroundColor != -1 ? Globals.appBackgroundColor :
                                itemBackgroundColor != -1 ? itemBackgroundColor :
                                        context.getResources().getColor(R.color.color_no_5));
            }
            // Maps an adapter position to a playlist index: one is subtracted when the view-all
            // cell takes position 0, and the modulo wraps infinite-pager positions. With 5
            // entries, position 12 gives index 2; with view-all at the start, position 1 gives
            // index 0.
            Contents item = getPlaylistContent().get(viewAll == 1
                    ? ((position - 1) % getPlaylistContent().size()) : (position % getPlaylistContent().size()));


            // "menu" entries, matched without regard to case, show the menu container instead of
            // the normal item container.
            if (item.getType().equalsIgnoreCase("menu")) {

                // The logo and search icon in the root view are shown only on tablets whose root
                // view is the grid carousel.
                if (Globals.isTablet &&
                    rootView.getId() == R.id.grid_carousel) {
                    View menu = rootView;
                    ViewGroup topMenu = (ViewGroup) menu;
                    final ImageView logoImage = topMenu.findViewById(R.id.logo_image);
                    final RelativeLayout searchIconContainer = topMenu.findViewById(R.id.search_icon_container);

                    logoImage.setVisibility(View.VISIBLE);
                    searchIconContainer.setVisibility(View.VISIBLE);

                    logoImage.getLayoutParams().height = itemHeight;
                    // The logo is 2.97 times as wide as the cell height, both at first and in
                    // every later listener.
                    logoImage.getLayoutParams().width = (int) (itemHeight * 2.97f);
                    logoImage.setBackgroundColor(context.getResources().getColor(R.color.topMenuLogoBGColor));

                    // After the next layout, the logo height follows the RecyclerView's measured
                    // height; the listener removes itself so this runs once.
                    logoImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            logoImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            logoImage.getLayoutParams().height = recyclerView.getMeasuredHeight();
                            logoImage.getLayoutParams().width = (int) (itemHeight * 2.97f);
                        }
                    });

                    // Same one-time adjustment for the search icon container, whose width stays at
                    // itemHeight.
                    searchIconContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            searchIconContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            searchIconContainer.getLayoutParams().height = recyclerView.getMeasuredHeight();
                            searchIconContainer.getLayoutParams().width = itemHeight;
                        }
                    });

                    // A missing or empty global logo URL is replaced by a non-empty literal, since
                    // Picasso rejects an empty path string.
                    ImageUtils.getResizeImageUrl(logoImage,
                            Globals.logoUrl != null && !Globals.logoUrl.isEmpty() ? Globals.logoUrl : "not empty",
                            url -> {

                                // Loads into the logo view found again through rootView rather
                                // than into the captured logoImage.
                                Picasso.get().load(url)
                                        .resize(itemWidth, itemHeight)
                                        .placeholder(placeholder)
                                        .error(placeholder)
                                        .into(((ImageView) rootView.findViewById(R.id.logo_image)));

                                return null;
                            });

                    ImageView searchIconView = rootView.findViewById(R.id.search_icon_iv);

                    // Square size set at once; the listener above later replaces the height with
                    // the RecyclerView's measured height.
                    searchIconContainer.getLayoutParams().height = itemHeight;
                    searchIconContainer.getLayoutParams().width = itemHeight;
                    searchIconContainer.setBackgroundColor(context.getResources().getColor(R.color.topMenuColor));

                    searchIconView.setImageResource(Globals.searchDrawable);
                    // A click on the search icon goes to the item listener's search callback, not
                    // to the item-click path.
                    searchIconView.setOnClickListener((View v) -> {
                        onItemClickedListener.onSearchItemClicked();
                    });

                    rootView.findViewById(R.id.search_gradient).setVisibility(View.VISIBLE);
                    // Reapplies the logo width and background and loads the logo again after the
                    // next layout, then unregisters itself as the last step of the callback.
                    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ImageView currentLogoImage = rootView.findViewById(R.id.logo_image);
                            currentLogoImage.getLayoutParams().width = (int) (itemHeight * 2.97f);
                            currentLogoImage.setBackgroundColor(context.getResources().getColor(R.color.topMenuLogoBGColor));
                            currentLogoImage.requestLayout();

                            ImageUtils.getResizeImageUrl(logoImage,
                                    Globals.logoUrl != null && !Globals.logoUrl.isEmpty() ? Globals.logoUrl : "not empty",
                                    url -> {

                                        Picasso.get().load(url)
                                                .resize(itemWidth, itemHeight)
                                                .placeholder(placeholder)
                                                .error(placeholder)
                                                .into(currentLogoImage);

                                        return null;
                                    });

                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

                // The menu container takes the full cell size, and the normal item container is
                // hidden, so a recycled holder shows only the menu.
                carouselItemViewHolder.menuContainer.getLayoutParams().width = itemWidth;
                carouselItemViewHolder.menuContainer.getLayoutParams().height = itemHeight;
                carouselItemViewHolder.itemContainer.setVisibility(View.GONE);
                carouselItemViewHolder.menuContainer.setVisibility(View.VISIBLE);
                carouselItemViewHolder.menuName.setText(item.getName());
                carouselItemViewHolder.menuName.setTextColor(context.getResources().getColor(R.color.text_color_primary));

                // The whole RecyclerView takes the top-menu colour while a menu item is bound;
                // binding a regular item sets it back to transparent.
                if (recyclerView != null)
                    recyclerView.setBackgroundColor(context.getResources().getColor(R.color.topMenuColor));


                // Picasso hides the loader on success and on failure alike, so a failed menu image
                // does not leave the loader showing.
                ImageUtils.getResizeImageUrl(carouselItemViewHolder.menuImage,
                        String.valueOf(Uri.parse(item.getImage().getImageUrl())), url -> {
                            Picasso.get().load(url)
                                    .resize(itemWidth, itemHeight)
                                    .placeholder(placeholder)
                                    .error(placeholder)
                                    .into(carouselItemViewHolder.menuImage, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            carouselItemViewHolder.imageLoader.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            carouselItemViewHolder.imageLoader.setVisibility(View.GONE);
                                        }
                                    });
                            return null;
                        });

            } else {
                // Regular item: undoes any menu state a recycled holder may still carry.
                carouselItemViewHolder.itemContainer.setVisibility(View.VISIBLE);
                carouselItemViewHolder.menuContainer.setVisibility(View.GONE);

                if (recyclerView != null) recyclerView.setBackgroundColor(context.getResources().getColor(R.color.transparent));

                carouselItemViewHolder.image.getLayoutParams().width = itemWidth;
                carouselItemViewHolder.image.getLayoutParams().height = itemHeight;

                // Padding is cleared on each bind because "channels" items add padding and the
                // holder may be reused for a different item.
                carouselItemViewHolder.image.setPadding(0, 0, 0, 0);

                // On the grid carousel root, the logo, search icon and gradient revealed by a menu
                // item are hidden again, and in that case the channel padding branch is skipped.
                if (rootView != null &&
                    rootView.getId() == R.id.grid_carousel) {

                        rootView.findViewById(R.id.logo_image).setVisibility(View.GONE);
                        rootView.findViewById(R.id.search_icon_container).setVisibility(View.GONE);
                        rootView.findViewById(R.id.search_gradient).setVisibility(View.GONE);

                } else if (item.getType().equalsIgnoreCase("channels")) {
                    // The dimension is read in pixels and applied to all four sides of the image.
                    int padding = (int) context.getResources().getDimension(R.dimen.live_d_related_item_padding);
                    carouselItemViewHolder.image.setPadding(padding, padding, padding, padding);
                }
            }

            carouselItemViewHolder.image.setContentDescription(item.getName());
            carouselItemViewHolder.itemContainerLL.setContentDescription(item.getName());

            // The Globals spans are in seconds and become milliseconds here; the availability
            // fields read through ObjectUtils are multiplied by 1000 in the same way.
            long spanNEW = Globals.spanNew * 1000L;
            long spanLastChance = Globals.spanLastChance * 1000L;
            long availabilityStartTimeInMils = ObjectUtils.getLong(item, "availabilityStart") * 1000;
            long availabilityEndTimeInMils = ObjectUtils.getLong(item, "availabilityEnd") * 1000;

            long now = (new Date()).getTime();

            // Hidden first so that a recycled holder never keeps the previous item's badge.
            carouselItemViewHolder.badge.setVisibility(View.GONE);
            // No badge is shown unless both spans are positive, even when only one of them would
            // apply.
            if (spanNEW > 0 && spanLastChance > 0) {
                // NEW wins when the item became available within the NEW span; with a span of
                // 86400 seconds, an item available since 2 hours ago gets NEW. Only otherwise is
                // the last-chance badge tried, for items whose end lies within that span from now.
                if (now >= availabilityStartTimeInMils && now - availabilityStartTimeInMils <= spanNEW) {
                    carouselItemViewHolder.badge.setImageResource(Globals.badgeNewId);
                    carouselItemViewHolder.badge.setVisibility(View.VISIBLE);
                } else if (availabilityEndTimeInMils >= now && availabilityEndTimeInMils - now <= spanLastChance) {
                    carouselItemViewHolder.badge.setImageResource(Globals.badgeLastChanceId);
                    carouselItemViewHolder.badge.setVisibility(View.VISIBLE);
                }
            }

            // Selected state follows selectedPosition, which selectItem changes before rebinding
            // the affected cells.
            carouselItemViewHolder.itemContainerLL.setSelected(position == selectedPosition);
            // Loader visible at the start of the bind when enabled; the Picasso callbacks below
            // hide it.
            carouselItemViewHolder.imageLoader.setVisibility(displayImageLoader ? View.VISIBLE : View.GONE);

            String imageUrl = item.getImage().getImageUrl();
            String type = item.getType();
            // Download items use the ImageUtils variant that takes the target view and passes a
            // URL to a callback; all other items get a resized URL directly.
            if (type != null && type.equalsIgnoreCase("downloads")) {
                ImageUtils.getResizeImageUrl(carouselItemViewHolder.image,
                        String.valueOf(Uri.parse(imageUrl)), url -> {
                            Picasso.get().load(url)
                                    .resize(itemWidth, itemHeight)
                                    .placeholder(placeholder)
                                    .error(placeholder)
                                    .into(carouselItemViewHolder.image, new Callback() {
                                        @Override
                                        public void onSuccess() {
                                            carouselItemViewHolder.imageLoader.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            carouselItemViewHolder.imageLoader.setVisibility(View.GONE);
                                        }
                                    });
                            return null;
                        });
            } else {
                String url;
                // Requests an image of itemWidth by itemWidth / imageRatio, the same size as
                // itemHeight, with the configured scale type.
                String resizedUrl = ImageUtils.getResizeImageUrl(imageUrl, itemWidth, (int) (itemWidth / imageRatio), scaleType);

                // A null or empty result is replaced by a non-empty literal, because Picasso
                // rejects an empty path string.
                url = resizedUrl != null && !resizedUrl.isEmpty() ? resizedUrl : "not empty";

                Picasso.get().load(url)
                        .resize(itemWidth, itemHeight)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(carouselItemViewHolder.image, new Callback() {
                            @Override
                            public void onSuccess() {
                                carouselItemViewHolder.imageLoader.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                carouselItemViewHolder.imageLoader.setVisibility(View.GONE);
                            }
                        });
            }

            // With a global item background drawable, the metadata container's parent is set to
            // half the image height and given that drawable; otherwise only the container gets the
            // inside-title colour.
            if (Globals.itemBackgroundDrawable > 0) {
                ((View) carouselItemViewHolder.metadataContainer.getParent()).getLayoutParams().height = (((int) (itemWidth / imageRatio)) / 2);
                ((View) carouselItemViewHolder.metadataContainer.getParent()).setBackground(
                        ContextCompat.getDrawable(carouselItemViewHolder.metadataContainer.getContext(), Globals.itemBackgroundDrawable)
                );
            } else {
                carouselItemViewHolder.metadataContainer.setBackgroundColor(insideTitleBackground);
            }

            // When IDs are supplied, the inside title is tagged for accessibility with the
            // configured asset-title ID.
            if (widgetAccessibilityIDs != null) {
                carouselItemViewHolder.insideTitle.setContentDescription(widgetAccessibilityIDs.getAssetTitle());
            }

            // Title drawn inside the image; the same text, colour and size also go to the title
            // below the image, and displayMetadataBellow later decides which container is shown.
            carouselItemViewHolder.insideTitle.setVisibility(displayAssetTitle ? View.VISIBLE : View.GONE);
            carouselItemViewHolder.insideTitle.setTextColor(insideTitleTextColor);
            carouselItemViewHolder.insideTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, insideTitleTextSize);
            carouselItemViewHolder.insideTitle.setText(item.getName());

            // setTextAppearance runs after the colour and size calls, so a colour or size in the
            // global style overrides the values just set; the overload taking a Context is used
            // before API 23.
            if (Globals.textViewStyle > 0) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    carouselItemViewHolder.insideTitle.setTextAppearance(carouselItemViewHolder.insideTitle.getContext(), Globals.textViewStyle);
                } else {
                    carouselItemViewHolder.insideTitle.setTextAppearance(Globals.textViewStyle);
                }
            }


            if (widgetAccessibilityIDs != null) {
                carouselItemViewHolder.bellowTitle.setContentDescription(widgetAccessibilityIDs.getAssetTitle());
            }


            // The title below the image uses the inside-title colour and size, so both placements
            // look the same.
            carouselItemViewHolder.bellowTitle.setVisibility(displayAssetTitle ? View.VISIBLE : View.GONE);
            carouselItemViewHolder.bellowTitle.setTextColor(insideTitleTextColor);
            carouselItemViewHolder.bellowTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, insideTitleTextSize);
            carouselItemViewHolder.bellowTitle.setText(item.getName());

            if (Globals.textViewStyle > 0) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    carouselItemViewHolder.bellowTitle.setTextAppearance(carouselItemViewHolder.bellowTitle.getContext(), Globals.textViewStyle);
                } else {
                    carouselItemViewHolder.bellowTitle.setTextAppearance(Globals.textViewStyle);
                }
            }

            // The global below-title colour wins unless it is -1, in which case the configured
            // colour is used.
            carouselItemViewHolder.bellowContainer.setBackgroundColor(
                    Globals.bellowTitleBGColor == -1 ? bellowTitleBackground : Globals.bellowTitleBGColor
            );

            // The subtitle becomes empty when it is missing or when subtitles are turned off
            // globally, and an empty subtitle hides both subtitle views.
            String subtitle = item.getSubtitle() != null ? item.getSubtitle() : "";
            if (!Globals.showGridCarouselItemSubtitle) {
                subtitle = "";
            }
            carouselItemViewHolder.subTitle.setVisibility(subtitle.isEmpty() || !displayAssetTitle ? View.GONE : View.VISIBLE);
            carouselItemViewHolder.subTitle.setTextColor(insideSubtitleTextColor);
            // Subtitles reuse the title text size rather than a size of their own.
            carouselItemViewHolder.subTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, insideTitleTextSize);
            carouselItemViewHolder.subTitle.setText(subtitle);

            if (Globals.textViewStyle > 0) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    carouselItemViewHolder.subTitle.setTextAppearance(carouselItemViewHolder.subTitle.getContext(), Globals.textViewStyle);
                } else {
                    carouselItemViewHolder.subTitle.setTextAppearance(Globals.textViewStyle);
                }
            }


            // Also hidden whenever titles are hidden, matching the inside subtitle's rule.
            carouselItemViewHolder.bellowSubtitle.setVisibility(subtitle.isEmpty() || !displayAssetTitle ? View.GONE : View.VISIBLE);
            carouselItemViewHolder.bellowSubtitle.setTextColor(insideSubtitleTextColor);
            carouselItemViewHolder.bellowSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, insideTitleTextSize);
            carouselItemViewHolder.bellowSubtitle.setText(subtitle);

            if (Globals.textViewStyle > 0) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    carouselItemViewHolder.bellowSubtitle.setTextAppearance(carouselItemViewHolder.bellowSubtitle.getContext(), Globals.textViewStyle);
                } else {
                    carouselItemViewHolder.bellowSubtitle.setTextAppearance(Globals.textViewStyle);
                }
            }

            // A rating of exactly 0 counts as no rating and hides the view; MathUtils builds the
            // text that is shown.
            float rating = item.getRating();
            carouselItemViewHolder.rating.setVisibility(rating == 0 || !displayAssetRating ? View.GONE : View.VISIBLE);
            carouselItemViewHolder.rating.setTextColor(insideTitleTextColor);
            carouselItemViewHolder.rating.setTextSize(TypedValue.COMPLEX_UNIT_PX, insideTitleTextSize);
            carouselItemViewHolder.rating.setText(MathUtils.getScaledRatingAsString(rating));

            if (Globals.textViewStyle > 0) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    carouselItemViewHolder.rating.setTextAppearance(carouselItemViewHolder.rating.getContext(), Globals.textViewStyle);
                } else {
                    carouselItemViewHolder.rating.setTextAppearance(Globals.textViewStyle);
                }
            }
            // Progress is 0 when the item has no bookmark, and the bar shows only when bookmarks
            // are enabled and progress is above zero.
            int bookmark = getBookmark(item.getId());
            carouselItemViewHolder.bookmark.setProgress(bookmark);
            carouselItemViewHolder.bookmark.setMinimumHeight((int) bookMarkHeight);
            ResourcesUtils.changeProgressBarColor(bookmarkColor, carouselItemViewHolder.bookmark);
            carouselItemViewHolder.bookmark.setVisibility(displayBookmarks && (bookmark > 0) ? View.VISIBLE : View.GONE);


            // With titles on, displayMetadataBellow picks the container below the image over the
            // one inside it; with titles off, both are hidden.
            if (displayAssetTitle) {
                if (displayMetadataBellow) {
                    carouselItemViewHolder.bellowContainer.setVisibility(View.VISIBLE);
                    carouselItemViewHolder.metadataContainer.setVisibility(View.GONE);
                } else {
                    carouselItemViewHolder.bellowContainer.setVisibility(View.GONE);
                    carouselItemViewHolder.metadataContainer.setVisibility(View.VISIBLE);
                }
            } else {
                carouselItemViewHolder.bellowContainer.setVisibility(View.GONE);
                carouselItemViewHolder.metadataContainer.setVisibility(View.GONE);
            }

        } else if (holder instanceof CarouselViewAllViewHolder) {
            CarouselViewAllViewHolder carouselViewAllViewHolder = (CarouselViewAllViewHolder) holder;

            // The view-all cell takes its own text colour, pixel size and label, and any global
            // style is applied on top of them.
            carouselViewAllViewHolder.title.setTextColor(viewAllTextColor);
            carouselViewAllViewHolder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewAllTextSize);
            carouselViewAllViewHolder.title.setText(viewAllText);

            if (Globals.textViewStyle > 0) {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    carouselViewAllViewHolder.title.setTextAppearance(carouselViewAllViewHolder.title.getContext(), Globals.textViewStyle);
                } else {
                    carouselViewAllViewHolder.title.setTextAppearance(Globals.textViewStyle);
                }
            }

            // Colours the whole view-all cell, not just its title.
            carouselViewAllViewHolder.itemView.setBackgroundColor(viewAllBackgroudColor);
        }
    }

    /**
     * Scans the bookmark list for the first entry whose asset id matches; its value is truncated
     * to int. It returns 0 when nothing matches or the list is empty.
     */
    private int getBookmark(int itemId) {
        int bookmark = 0;
        for (Bookmark markedBookmark : bookmarks) {
            if (markedBookmark.getAssetId() == itemId) {
                bookmark = (int) markedBookmark.getBookmark();
                break;
            }
        }
        return bookmark;
    }

    /**
     * Pager mode never adds a view-all cell, and an infinite pager exposes 1000 rounds of the
     * playlist, so 5 entries give 5000 positions. Other modes add one position whenever viewAll is
     * not -1.
     */
    @Override
    public int getItemCount() {

        if (isPager) {
            return isInfinite ? getPlaylistContent().size() * 1000 : getPlaylistContent().size();

        } else {
            return viewAll == -1 ? getPlaylistContent().size() : getPlaylistContent().size() + 1;
        }
    }

    /**
     * Checked in order: view-all slot, first-item margin, last-item margin, plain item. With 5
     * entries and viewAll 2 there are 6 positions and position 5 is view-all, not a last-margin
     * item; with viewAll 1, position 0 is view-all rather than a first-margin item.
     */
    @Override
    public int getItemViewType(int position) {

        // Code 2 places the cell at position size, which exists only because getItemCount added
        // one.
        boolean viewAllTypePosition = (viewAll == 1 && position == 0) || (viewAll == 2 && position == getPlaylistContent().size());

        if (viewAllTypePosition) {
            return ViewType.TYPE_VIEW_ALL.getValue();
        } else if (addMarginsOnFirstLastItems && position == 0) {
            return ViewType.TYPE_ITEM_WITH_MARGINS_ON_FIRST_ITEM.getValue();
        } else if (addMarginsOnFirstLastItems && getItemCount() - 1 == position) {
            return ViewType.TYPE_ITEM_WITH_MARGINS_ON_LAST_ITEM.getValue();
        } else {
            return ViewType.TYPE_ITEM.getValue();
        }
    }

    /**
     * Records the new position, rebinds the old one when it was a real position, then rebinds the
     * new one so that both cells update their selected state.
     */
    public void selectItem(int newSelectedPosition) {
        int oldPosition = selectedPosition;
        selectedPosition = newSelectedPosition;
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
    }

    /**
     * Removes the entry at a playlist index, which matches the adapter position only when no
     * view-all cell takes position 0, then rebinds everything.
     */
    public void deleteItem(int position) {
        getPlaylistContent().remove(position);
        notifyDataSetChanged();
    }

    /**
     * Current height, which may change after the first layout pass or an update.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * Current width, which may change after the first layout pass or an update.
     */
    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Needed before a menu item is bound on a tablet, where the logo and search views are looked
     * up through it.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }


    /**
     * Values returned by getItemViewType and decoded in onCreateViewHolder; the two margin types
     * use the item layout and differ only in which side gets the margin.
     */
    public enum ViewType {

        TYPE_ITEM(0),
        TYPE_VIEW_ALL(1),
        TYPE_ITEM_WITH_MARGINS_ON_FIRST_ITEM(2),
        TYPE_ITEM_WITH_MARGINS_ON_LAST_ITEM(3);

        private int value;

        ViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Uses the given placeholder only if it is a drawable of the app package, otherwise the default banner.
     */
    public void setPlaceholder(int placeholder) {
        String resourceId;

        try {
            // Resource names have the form package:type/entry, which the prefix test below relies
            // on.
            resourceId = context.getResources().getResourceName(placeholder);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            resourceId = null;
        }

        // Only a drawable of the app's own package is accepted. An unknown id makes
        // getResourceName throw, and ids from another package or of another resource type fall
        // back to the default banner.
        if (resourceId != null && resourceId.startsWith(context.getPackageName() + ":drawable/")) {
            this.placeholder = placeholder;
        } else {
            this.placeholder = R.drawable.placeholder_banner;
        }
    }
}
