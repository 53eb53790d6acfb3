/*
 * Feeds a RecyclerView with Blocks, choosing one of three block views per item from the block's
 * "type" string read through ObjectUtils. getItemViewType maps that string to a constant,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches on the holder's
 * class to its bind. Each bind finds its block view, gives it the three listeners passed to the
 * adapter's constructor, and sets the block's content as its widget list. The inner holder classes
 * share the adapter's block list and listeners.
 */
package uk.brinerix.template.widgets.widgets.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.template.R
import uk.brinerix.template.extensions.inflate
import uk.brinerix.template.models.dto.Blocks
import uk.brinerix.template.models.dto.Widgets
import uk.brinerix.template.widgets.utils.ObjectUtils
import uk.brinerix.template.widgets.widgets.interfaces.OnItemClickedListener
import uk.brinerix.template.widgets.widgets.interfaces.OnLoadMoreListener
import uk.brinerix.template.widgets.widgets.interfaces.OnViewAllClickedListener
import uk.brinerix.template.widgets.widgets.views.blocks.ListBlock
import uk.brinerix.template.widgets.widgets.views.blocks.SpinnerBlock
import uk.brinerix.template.widgets.widgets.views.blocks.TabBlock

class BlockListAdapter(private val objects: ArrayList<Blocks>,
                       private val onItemClickedListener: OnItemClickedListener,
                       private val onViewAllClickedListener: OnViewAllClickedListener,
                       private val onLoadMoreListener: OnLoadMoreListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes; getItemViewType returns them and onCreateViewHolder must accept the same
     * set, otherwise it throws.
     */
    companion object {
        private const val TYPE_LIST_BLOCK = 0
        private const val TYPE_SPINNER_BLOCK = 1
        private const val TYPE_TABS_BLOCK = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_LIST_BLOCK -> {
                viewHolder = ListBlockViewHolder(parent)
            }
            TYPE_SPINNER_BLOCK -> {
                viewHolder = SpinnerBlockViewHolder(parent)
            }
            TYPE_TABS_BLOCK -> {
                viewHolder = TabsBlockViewHolder(parent)
            }
            else -> {
                // Reached only if getItemViewType returns a code outside the three constants,
                // which its else branch prevents.
                throw RuntimeException("there is no type that matches the type $viewType" +
                        ". Make sure you are using types correctly")
            }
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return objects.count()
    }

    /**
     * Example: type "single" or "list" gives 0 and "tab" gives 2; any other value falls back to
     * the spinner block (1).
     */
    override fun getItemViewType(position: Int): Int {
        return when (ObjectUtils.getString(objects[position], "type")) {
            "single", "list" -> {
                TYPE_LIST_BLOCK
            }
            "tab" -> {
                TYPE_TABS_BLOCK
            }
            else -> {
                TYPE_SPINNER_BLOCK
            }
        }
    }

    /**
     * RecyclerView reuses a holder only at positions of the view type it was created for, so each
     * holder class is bound to a block of its own kind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ListBlockViewHolder -> {
                holder.bind(objects[position])
            }
            is SpinnerBlockViewHolder -> {
                holder.bind(objects[position])
            }
            is TabsBlockViewHolder -> {
                holder.bind(objects[position])
            }
            else -> {
                throw RuntimeException("there is no type that matches the type ${holder::class.java}" +
                        ". Make sure you are using types correctly")
            }
        }

    }

    /**
     * Holder for blocks of type "single" or "list".
     */
    inner class ListBlockViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(parent.inflate(R.layout.list_item_block_list)) {

        fun bind(item: Blocks) {
            val block = itemView.findViewById<ListBlock>(R.id.list_block)
            block.setOnItemClickListener(onItemClickedListener)
            block.setOnLoadMoreListener(onLoadMoreListener)
            block.setOnViewAllClickListener(onViewAllClickedListener)

            // Example: when the adapter holds exactly one block and its type is "single", every
            // widget title is set to an empty string through ObjectUtils; with two or more blocks,
            // titles are left as they are. A null content skips the loop.
            if (ObjectUtils.getString(item, "type") == "single" && objects.size <= 1) {
                // checks if its a 'standalone' item if so hide the title
                item.content?.forEach { widget ->
                    ObjectUtils.setString(widget, "title", "")
                }
            }
            // The cast needs content to be a non-null ArrayList; a null or any other list type
            // throws during binding.
            itemView.findViewById<ListBlock>(R.id.list_block).setItems(
                    items = item.content as ArrayList<Widgets>)
        }
    }

    /**
     * Holder for every block type other than single, list or tab; it binds like the list holder
     * but never changes titles.
     */
    inner class SpinnerBlockViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(parent.inflate(R.layout.list_item_block_spinner)) {

        fun bind(item: Blocks) {
            val block = itemView.findViewById<SpinnerBlock>(R.id.spinner_block)
            block.setOnItemClickListener(onItemClickedListener)
            block.setOnLoadMoreListener(onLoadMoreListener)
            block.setOnViewAllClickListener(onViewAllClickedListener)

            block.setItems(
                    items = item.content as ArrayList<Widgets>)
        }
    }

    /**
     * Holder for "tab" blocks, bound the same way with a TabBlock.
     */
    inner class TabsBlockViewHolder(parent: ViewGroup)
        : RecyclerView.ViewHolder(parent.inflate(R.layout.list_item_block_tabs)) {

        fun bind(item: Blocks) {
            val block = itemView.findViewById<TabBlock>(R.id.tab_block)
            block.setOnItemClickListener(onItemClickedListener)
            block.setOnLoadMoreListener(onLoadMoreListener)
            block.setOnViewAllClickListener(onViewAllClickedListener)

            block.setItems(
                    items = item.content as ArrayList<Widgets>)
        }
    }
}
