/*
 * Builds a titled list widget around a RecyclerView. setItem takes a Widgets entry, shares its
 * playlist's contents list as items, and builds a GridCarouselAdapter, a layout manager and a
 * decorator. When no video features view can be found yet, onAttachedToWindow builds them once the
 * widget sits inside a BlockList. Taps from the item holders come back through the listener
 * interfaces it implements and go out to the BasicWidget listeners with the playlist id and the
 * item. Paging is a handshake: loadMore sends the next-page URL once and sets a flag, addItems
 * appends the page, and only setNextPageUrl clears the flag for the next request.
 */
package uk.brinerix.template.widgets.widgets.views.basic

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import uk.brinerix.multiplayerview.videoFeaturesViews.VideoFeaturesView
import uk.brinerix.template.R
import uk.brinerix.template.models.appiumAccessibilityIDs.WidgetAccessibilityIDs
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.widgets.widgets.adapters.GridCarouselAdapter
import uk.brinerix.template.widgets.widgets.adapters.holders.CarouselItemViewHolder
import uk.brinerix.template.widgets.widgets.adapters.holders.CarouselViewAllViewHolder
import uk.brinerix.template.widgets.widgets.decorators.ItemDecorator
import uk.brinerix.template.widgets.widgets.views.blockcontainers.BlockList
import uk.brinerix.template.widgets.widgets.listeners.CustomScrollListener

/**
 * A widget showing its playlist as a row of items (or, vertical, as a grid), each an image with its
 * title, through [GridCarouselAdapter]; a "view all" cell ends a row. Binding the playlist's last
 * item asks for the next page. Subclasses (the pager) change the layout, the adapter's settings, the
 * layout manager and the decorator; they call [init] and [getAttributes] from their own
 * constructor, which are run once.
 */
open class GridCarousel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BasicWidget(context, attrs), View.OnClickListener,
    CarouselItemViewHolder.OnCarouselItemItemClickedListener,
    CarouselViewAllViewHolder.OnCarouselViewAllClickedListener,
    CustomScrollListener.OnLoadMoreListener {

    /**
     * Guards init so the layout is inflated once, even when a subclass calls init again from its
     * own constructor.
     */
    private var isInflated = false

    lateinit var recyclerView: RecyclerView
    lateinit var titleContainer: View
    private lateinit var titleView: TextView
    private lateinit var emptyView: TextView
    private lateinit var viewAllView: TextView

    var adapter: GridCarouselAdapter? = null
    /**
     * The items shown: the widget's playlist's own list, so a page added here is the playlist's too.
     */
    var items: MutableList<Contents> = mutableListOf()
    /**
     * The count of items shown, refreshed by setAdapter and addItems.
     */
    var totalItems = 0
    var maxElementsOnScreen = DEFAULT_MAX_ELEMENTS_ON_SCREEN
    var displayTitle = true
    var isVertical = false
    var columns = DEFAULT_COLUMNS
    var imageRatio = DEFAULT_IMAGE_RATIO
    /**
     * Where the "view all" cell goes: 1 first, 2 last, -1 none.
     */
    var viewAllPosition = VIEW_ALL_LAST
    var viewAllTextSize = 0
    var insideTitleTextSize = 0
    var horizontalMargin = 0
    var verticalMargin = 0
    var useDefaultDecorator = true
    var decorator: ItemDecorator? = null
    var videoFeaturesView: VideoFeaturesView? = null
    var accessibilityIDs: WidgetAccessibilityIDs? = null
    /**
     * Changed only through setNextPageUrl. While isLoadingMore is true, loadMore sends no further
     * request.
     */
    private var nextPageUrl: String? = null
    private var isLoadingMore = false

    /**
     * The widget's playlist id, given with the items tapped.
     */
    val widgetId: String?
        get() = if (hasWidget()) widget.playlist.id else null

    /**
     * Both calls run inside this constructor, so an override in a subclass runs before that
     * subclass's own property initializers. isInflated, declared above, is already false by then.
     */
    init {
        init(context)
        getAttributes(context, attrs)
    }

    /**
     * Inflates the widget's layout (once).
     */
    open fun init(context: Context) {
        if (isInflated) return
        isInflated = true
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        recyclerView = findViewById(R.id.grid_carousel_items)
        titleContainer = findViewById(R.id.grid_carousel_title_container)
        titleView = findViewById(R.id.grid_carousel_title)
        emptyView = findViewById(R.id.grid_carousel_empty)
        viewAllView = findViewById(R.id.grid_carousel_view_all)
        viewAllView.setOnClickListener(this)
    }

    /**
     * The widget's settings from its XML attributes, with the app's dimensions as defaults.
     */
    open fun getAttributes(context: Context, attrs: AttributeSet?) {
        // A value missing from the XML keeps the field's current value, e.g. columns stays 3.5.
        // recycle in finally releases the array even if a read throws.
        val values = context.obtainStyledAttributes(attrs, R.styleable.GridCarousel)
        try {
            columns = values.getFloat(R.styleable.GridCarousel_carouselColumns, columns)
            imageRatio = values.getFloat(R.styleable.GridCarousel_carouselImageRatio, imageRatio)
            viewAllPosition = values.getInt(R.styleable.GridCarousel_carouselViewAllPosition, viewAllPosition)
            displayTitle = values.getBoolean(R.styleable.GridCarousel_carouselDisplayTitle, displayTitle)
            maxElementsOnScreen = values.getInt(R.styleable.GridCarousel_carouselMaxElementsOnScreen, maxElementsOnScreen)
            horizontalMargin = values.getDimensionPixelSize(R.styleable.GridCarousel_carouselHorizontalMargin,
                context.resources.getDimensionPixelSize(R.dimen.grid_carousel_item_spacing))
            verticalMargin = values.getDimensionPixelSize(R.styleable.GridCarousel_carouselVerticalMargin,
                context.resources.getDimensionPixelSize(R.dimen.grid_carousel_item_spacing))
            viewAllTextSize = values.getDimensionPixelSize(R.styleable.GridCarousel_carouselViewAllTextSize,
                context.resources.getDimensionPixelSize(R.dimen.text_size_body))
            insideTitleTextSize = values.getDimensionPixelSize(R.styleable.GridCarousel_carouselInsideTitleTextSize,
                context.resources.getDimensionPixelSize(R.dimen.text_size_caption))
        } finally {
            values.recycle()
        }
    }

    open fun getLayoutId(): Int = R.layout.widget_grid_carousel

    override fun setItem(widget: Widgets) {
        this.widget = widget
        // A layout on the entry overrides the columns read from XML.
        widget.layout?.let { columns = it.columns }
        val title = widget.title
        titleView.text = title
        // Whether there is a title decides displayTitle, replacing any XML setting for it.
        displayTitle = !title.isNullOrEmpty()
        titleView.contentDescription = accessibilityIDs?.playlistTitle
        viewAllView.text = BasePresenter.getInstance().loadString(context.getString(R.string.view_all_key))
        viewAllView.contentDescription = accessibilityIDs?.viewAll
        // The view-all link beside the title shows only in a horizontal row that has a view-all
        // position set.
        viewAllView.visibility = if (isVertical || viewAllPosition == -1) View.GONE else View.VISIBLE
        // items must be assigned before setAdapter, which counts them into totalItems.
        items = widget.playlist.contents
        // A null next URL ends paging. Setting it also reopens loadMore.
        setNextPageUrl(widget.playlist.pagination?.url?.next)
        setAdapter()
        updateEmptyState()
    }

    override fun addItems(items: MutableList<Contents>) {
        this.items.addAll(items)
        totalItems = this.items.size
        // totalItems follows the new size. The next page is not asked for until setNextPageUrl
        // clears isLoadingMore.
        notifyDataSetChanged()
        updateEmptyState()
    }

    fun setNextPageUrl(nextPageUrl: String?) {
        this.nextPageUrl = nextPageUrl
        isLoadingMore = false
    }

    /**
     * Shows the title (when there is one) and the items, with a "view all" cell in a row.
     */
    open fun setAdapter() {
        titleContainer.visibility = if (displayTitle) View.VISIBLE else View.GONE
        totalItems = items.size
        // A vertical grid gets no view-all cell.
        setAdapter(hasViewAll = !isVertical, isInfinite = false)
    }

    fun setAdapter(hasViewAll: Boolean, isInfinite: Boolean) {
        // If no view was given or found through the context, the method returns with adapter still
        // null and nothing shown; onAttachedToWindow tries again.
        val view = videoFeaturesView ?: hostVideoFeaturesView() ?: return
        val viewAllText = BasePresenter.getInstance().loadString(context.getString(R.string.view_all_key))
        // When hasViewAll is false the adapter gets -1, the same "none" value that viewAllPosition
        // uses.
        adapter = GridCarouselAdapter(context, widget.playlist, view, R.layout.list_item_grid_carousel,
            R.drawable.placeholder_banner, if (hasViewAll) viewAllPosition else -1,
            ContextCompat.getColor(context, R.color.grid_carousel_view_all_text),
            ContextCompat.getColor(context, R.color.grid_carousel_title_text),
            ContextCompat.getColor(context, R.color.grid_carousel_subtitle_text),
            viewAllTextSize.toFloat(), insideTitleTextSize.toFloat(), viewAllText,
            context.resources.getDimension(R.dimen.grid_carousel_bookmark_height),
            if (isVertical) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL, columns, imageRatio,
            this, this, horizontalMargin,
            ContextCompat.getColor(context, R.color.grid_carousel_inside_title_background),
            ContextCompat.getColor(context, R.color.transparent),
            ContextCompat.getColor(context, R.color.grid_carousel_bookmark),
            true, ContextCompat.getColor(context, R.color.grid_carousel_view_all_background),
            true, true, false, true, false, "crop",
            recyclerView, this, this is RecyclerViewPager, isInfinite, -1, accessibilityIDs)
        adapter?.setRootView(this)
        // The layout manager and decorator follow each new adapter. setLayoutManager is what
        // attaches the adapter to the RecyclerView.
        setLayoutManager()
        setDecorator()
    }

    /**
     * A widget whose host is no video features view takes its block list's once it is shown.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs only while no adapter was built, no view was given and setItem has run, so a widget
        // that is already set up is left as it is when re-attached.
        if (adapter == null && videoFeaturesView == null && hasWidget()) {
            var parent = getParent()
            // Walks up the view parents until it reaches a BlockList; the loop ends at null when
            // there is none.
            while (parent != null && parent !is BlockList) parent = parent.parent
            (parent as? BlockList)?.videoFeaturesView?.let {
                videoFeaturesView = it
                setAdapter()
            }
        }
    }

    /**
     * The activity showing the widget, as the video features view of its items when none was given.
     */
    private fun hostVideoFeaturesView(): VideoFeaturesView? {
        var host: Context? = context
        // Unwraps ContextWrapper layers, e.g. a themed wrapper around an activity, until one is a
        // VideoFeaturesView. A context that is no wrapper ends the search with null.
        while (host is ContextWrapper) {
            if (host is VideoFeaturesView) return host
            host = host.baseContext
        }
        return null
    }

    open fun setLayoutManager() {
        // The span count is columns rounded, 3.5 giving 4, and at least 1.
        recyclerView.layoutManager = if (isVertical) GridLayoutManager(context, columns.roundToInt().coerceAtLeast(1))
            else LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    open fun setDecorator() {
        // The decorator is made and added once, so later setAdapter calls don't stack decorations.
        // It keeps the margins and columns it had at that first call. A subclass that sets its own
        // decorator, or clears useDefaultDecorator, skips this.
        if (useDefaultDecorator && decorator == null) {
            decorator = ItemDecorator(horizontalMargin, verticalMargin, columns.roundToInt(), isVertical)
            recyclerView.addItemDecoration(decorator!!)
        }
    }

    open fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    private fun updateEmptyState() {
        // The empty text is reloaded on each call; the view shows only when items is empty.
        emptyView.text = BasePresenter.getInstance().loadString(context.getString(R.string.no_content_key))
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    // The adapter bound the playlist's last item: the next page, when there is one
    override fun loadMore() {
        val next = nextPageUrl
        // The flag keeps repeated binds of the last item from sending the same URL twice.
        if (!isLoadingMore && next != null) {
            isLoadingMore = true
            onLoadMoreListener?.loadMore(this, widgetId, next)
        }
    }

    // "View all" beside the title
    override fun onClick(v: View?) {
        if (v === viewAllView) {
            onViewAllClicked()
        }
    }

    override fun onItemClicked(adapterPosition: Int) {
        // adapterPosition is already a playlist position from the holder. getOrNull gives a null
        // item for a position outside items, e.g. -1.
        onItemClickedListener?.onItemClicked(this, widgetId, adapterPosition, items.getOrNull(adapterPosition))
    }

    override fun onItemLongClicked(adapterPosition: Int) {
    }

    override fun onItemDeleteButtonClicked(adapterPosition: Int) {
    }

    override fun onSearchItemClicked() {
    }

    override fun onViewAllClicked() {
        // Needs setItem to have run, since widget is lateinit. A playlist without a name falls
        // back to the widget title, and a missing id or title goes out as an empty string.
        val playlist = widget.playlist
        onViewAllClickedListener?.onViewAllClicked(playlist.id.orEmpty(), playlist.name ?: widget.title.orEmpty(), widget)
    }

    companion object {
        /**
         * 1 is the value CarouselItemViewHolder checks to shift tapped positions by one.
         */
        const val VIEW_ALL_FIRST = 1
        const val VIEW_ALL_LAST = 2
        /**
         * As a span count, or as the decorator's column count, 3.5 rounds to 4.
         */
        const val DEFAULT_COLUMNS = 3.5f
        const val DEFAULT_IMAGE_RATIO = 16f / 9f
        const val DEFAULT_MAX_ELEMENTS_ON_SCREEN = 10
    }
}
