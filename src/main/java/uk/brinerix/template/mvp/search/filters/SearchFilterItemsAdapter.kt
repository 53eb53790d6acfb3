package uk.brinerix.template.mvp.search.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.template.R

/**
 * Toggle items of the filters dialog: each item is a (key, label) pair and shows as selected while
 * its key is in selectedKeys. The click listener changes the selection; select all fills or clears
 * it here.
 */
class SearchFilterItemsAdapter(
    private val items: List<Pair<String, String>>,
    private val selectedKeys: MutableSet<String>,
    private val onItemClicked: (String, Int) -> Unit
) : RecyclerView.Adapter<SearchFilterItemsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.search_filter_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.list_item_search_filter, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (key, label) = items[position]
        holder.label.text = label
        holder.label.isSelected = selectedKeys.contains(key)
        holder.label.setBackgroundResource(if (holder.label.isSelected)
            R.drawable.search_selected_tab_background else R.drawable.search_not_selected_tab_background)
        holder.itemView.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onItemClicked(items[current].first, current)
                notifyItemChanged(current)
            }
        }
    }

    override fun getItemCount() = items.size

    fun selectAll(shouldSelectAll: Boolean) {
        if (shouldSelectAll) selectedKeys.addAll(items.map { it.first }) else selectedKeys.clear()
        notifyDataSetChanged()
    }
}
