package uk.brinerix.template.widgets.widgets.views.basic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.template.R
import uk.brinerix.template.models.dto.Contents
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.utils.ImageUtils

/**
 * A widget showing its playlist as a row (or, vertical, as a grid) of items, each an image with
 * its title. "View all" opens the whole playlist; scrolling to the end asks for the next page.
 */
open class GridCarousel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BasicWidget(context, attrs) {

    private val titleView: TextView
    private val viewAllView: TextView
    private val emptyView: TextView
    private val recyclerView: RecyclerView
    private val items = ArrayList<Contents>()
    private var nextPageUrl: String? = null
    private var isLoadingMore = false
    var isVertical = false
    var columns = 2

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.widget_grid_carousel, this, true)
        titleView = findViewById(R.id.grid_carousel_title)
        viewAllView = findViewById(R.id.grid_carousel_view_all)
        emptyView = findViewById(R.id.grid_carousel_empty)
        recyclerView = findViewById(R.id.grid_carousel_items)
        recyclerView.adapter = ItemsAdapter()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val manager = rv.layoutManager as LinearLayoutManager
                if (!isLoadingMore && nextPageUrl != null &&
                    manager.findLastVisibleItemPosition() >= items.size - 1) {
                    isLoadingMore = true
                    onLoadMoreListener?.loadMore(this@GridCarousel, widget?.playlist?.id, nextPageUrl)
                }
            }
        })
    }

    override fun setItem(widget: Widgets) {
        this.widget = widget
        recyclerView.layoutManager = if (isVertical) GridLayoutManager(context, columns)
            else LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        if (isVertical) {
            // A grid fills the screen and scrolls by itself.
            recyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        }
        val title = widget.title
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val playlist = widget.playlist
        viewAllView.text = BasePresenter.getInstance().loadString(context.getString(R.string.view_all_key))
        viewAllView.visibility = if (isVertical || playlist?.id == null) View.GONE else View.VISIBLE
        viewAllView.setOnClickListener {
            onViewAllClickedListener?.onViewAllClicked(playlist?.id.orEmpty(), playlist?.name ?: title.orEmpty(), widget)
        }
        items.clear()
        playlist?.contents?.let { items.addAll(it) }
        setNextPageUrl(playlist?.pagination?.url?.next)
        recyclerView.adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    override fun addItems(items: MutableList<Contents>) {
        val start = this.items.size
        this.items.addAll(items)
        recyclerView.adapter?.notifyItemRangeInserted(start, items.size)
        updateEmptyState()
    }

    fun setNextPageUrl(nextPageUrl: String?) {
        this.nextPageUrl = nextPageUrl
        isLoadingMore = false
    }

    fun getItems(): List<Contents> = items

    private fun updateEmptyState() {
        emptyView.text = BasePresenter.getInstance().loadString(context.getString(R.string.no_content_key))
        emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private inner class ItemsAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_grid_carousel, parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]
            holder.title.text = item.name
            ImageUtils.setImage(holder.image, item.image?.imageUrl)
            holder.itemView.setOnClickListener {
                onItemClickedListener?.onItemClicked(this@GridCarousel, widget?.playlist?.id,
                    holder.adapterPosition, item)
            }
        }
    }

    private class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.grid_carousel_item_image)
        val title: TextView = view.findViewById(R.id.grid_carousel_item_title)
    }
}
