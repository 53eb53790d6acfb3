/*
 * Lists an asset's titled action buttons, each drawn as an HTML-parsed icon above a title. The
 * adapter uses the caller's list as given. Each button's on/off flag chooses both its icon and its
 * selected state. setUseOnImage changes that flag for one action and rebinds only that row, and
 * row taps hand the button to the listener.
 */
package uk.brinerix.template.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uk.brinerix.template.R;
import uk.brinerix.template.models.dto.AssetLayout;

/**
 * The full (titled) buttons of an asset: play, trailer, buy, subscribe... as its details screen
 * offers them.
 */
public class FullButtonsAdapter extends RecyclerView.Adapter<FullButtonsAdapter.ViewHolder> {

    /**
     * Not copied: flag changes made here are visible to whoever passed the list, and getButtons
     * returns this same list.
     */
    private final List<AssetLayout.FullButton> buttons;
    private final OnFullButtonItemClickListener listener;

    public FullButtonsAdapter(List<AssetLayout.FullButton> buttons, OnFullButtonItemClickListener listener) {
        this.buttons = buttons;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.full_button_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(buttons.get(position));
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }

    public List<AssetLayout.FullButton> getButtons() {
        return buttons;
    }

    /**
     * Shows the on (or off) image of the first button of that action (in any case).
     */
    public void setUseOnImage(String action, boolean useOnImage) {
        for (AssetLayout.FullButton button : buttons) {
            // Matching ignores case, so "PLAY" finds a button whose action is "play". The loop
            // stops at the first match, so later buttons with the same action keep their flag.
            if (button.getAction().equalsIgnoreCase(action)) {
                button.setUseOnImage(useOnImage);
                // indexOf supplies the position to rebind, because the for-each loop keeps no
                // index.
                notifyItemChanged(buttons.indexOf(button));
                break;
            }
        }
    }

    /**
     * This is static, so it can be called without an adapter instance. The chosen image string is
     * parsed as HTML, and a missing one clears the text.
     */
    public static void setIcon(TextView iconTextView, AssetLayout.FullButton button) {
        String image = button.isUseOnImage() ? button.getOnImage() : button.getOffImage();
        iconTextView.setText(image == null ? "" : Html.fromHtml(image));
    }

    public interface OnFullButtonItemClickListener {
        void onFullButtonItemClicked(final AssetLayout.FullButton button);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView icon;
        private final TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.full_button_icon);
            title = itemView.findViewById(R.id.full_button_title);
            itemView.setOnClickListener(view -> {
                // The position is checked against NO_POSITION at tap time, so a tap on a row being
                // removed does nothing.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onFullButtonItemClicked(buttons.get(getAdapterPosition()));
                }
            });
        }

        void bind(AssetLayout.FullButton button) {
            setIcon(icon, button);
            title.setText(button.getTitle());
            // The action string serves as the row's content description.
            itemView.setContentDescription(button.getAction());
            // The selected state follows the on/off flag, so an "on" button is also shown as
            // selected.
            itemView.setSelected(button.isUseOnImage());
        }
    }
}
