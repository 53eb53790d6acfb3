/*
 * Shows transaction history entries in a RecyclerView, one row per entry of the given list, read
 * by position and size. Each ViewHolder inflates the row layout against the parent. bind fills
 * four label views with text loaded through the presenter, and four value views from the
 * transaction. Tapping a row hands its transaction to onTransactionClick. The list is stored as
 * passed, so later changes to it appear only after the owner notifies the adapter.
 */
package uk.brinerix.template.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.brinerix.template.R
import uk.brinerix.template.extensions.inflate
import uk.brinerix.template.extensions.loadString
import uk.brinerix.template.models.dto.TransactionHistory
import uk.brinerix.template.mvp.base.BasePresenter
import uk.brinerix.template.utils.TimeUtils

class TransactionsHistoryAdapter(
    private val transactions: ArrayList<TransactionHistory>,
    private val presenter: BasePresenter,
    val onTransactionClick: (transactionHistory: TransactionHistory) -> Unit
) :
    RecyclerView.Adapter<TransactionsHistoryAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val transaction = transactions[position]
        holder.bind(transaction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return transactions.size
    }

    /**
     * It is an inner class so that bind can reach the adapter's presenter and onTransactionClick.
     */
    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.list_item_transactions_history)) {

        fun bind(transaction: TransactionHistory) {
            itemView.run {
                // Labels are reloaded on every bind and get a trailing colon, so a loaded "Date"
                // shows as "Date:".
                findViewById<TextView>(R.id.item_transaction_preview_date_tv).text =
                    context.loadString(
                        presenter,
                        R.string.transaction_date_key
                    ) + ":"
                findViewById<TextView>(R.id.item_transaction_preview_amount_tv).text =
                    context.loadString(
                        presenter,
                        R.string.transaction_amount_key
                    ) + ":"
                findViewById<TextView>(R.id.item_transaction_preview_method_tv).text =
                    context.loadString(
                        presenter,
                        R.string.transaction_method_key
                    ) + ":"
                findViewById<TextView>(R.id.item_transaction_preview_description_tv).text =
                    context.loadString(presenter, R.string.transaction_description_key) + ":"

                // timestamp is multiplied by 1000, which treats it as seconds and passes
                // milliseconds on; 1,700,000,000 becomes 1,700,000,000,000.
                findViewById<TextView>(R.id.item_transaction_date_tv).text =
                    TimeUtils.formatDateTimeWithPattern(transaction.timestamp * 1000, "dd/MM/yyyy HH:mm")
                // Currency and amount are joined with one space, giving "GBP 9.99".
                findViewById<TextView>(R.id.item_transaction_amount_tv).text =
                    transaction.currency + " " + transaction.amount
                findViewById<TextView>(R.id.item_transaction_method_tv).text =
                    transaction.gateway
                // An empty description shows N/A instead of a blank field.
                findViewById<TextView>(R.id.item_transaction_description_tv).text =
                    if (transaction.description == "") "N/A" else transaction.description

                // Each bind replaces the previous listener, so a recycled row reports the
                // transaction it currently shows.
                setOnClickListener { onTransactionClick(transaction) }
            }
        }
    }
}
