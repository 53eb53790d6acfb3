/*
 * Binds each genre to a genres_list_item with its own GenresItemViewModel. The view model is made
 * once per view holder and re-initialised on every bind. The selection is kept here and matched by
 * slug, so a genre from a reloaded list still counts as selected. A tap only reports the genre to
 * the CallBack; setSelectedItem and setPreviousSelectedItem change the highlight, and each redraws
 * the whole list.
 */
package se.melravel.tvepg.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import se.melravel.tvepg.R;
import se.melravel.tvepg.databinding.GenresListItemBinding;
import se.melravel.tvepg.interfaces.CallBack;
import se.melravel.tvepg.model.Genre;
import se.melravel.tvepg.viewmodel.GenresItemViewModel;

/**
 * The genre chips; the selected one is highlighted. Selecting keeps the one before, so a failed
 * load can go back to it.
 */
public class GenresAdapter<T extends Genre> extends RecyclerView.Adapter<GenresAdapter.GenreViewHolder> {

    private final FragmentActivity activity;
    private final List<T> genres;
    private final CallBack<T> callBack;
    private T selectedContent;
    private T previousSelectedContent;

    public GenresAdapter(FragmentActivity activity, List<T> genres, CallBack<T> callBack) {
        this.activity = activity;
        this.genres = genres;
        this.callBack = callBack;
    }

    @Override
    public GenreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GenresListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.genres_list_item, parent, false);
        GenresItemViewModel viewModel = new GenresItemViewModel();
        viewModel.init(activity, null, binding);
        binding.setGenresItemViewModel(viewModel);
        return new GenreViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(GenreViewHolder holder, int position) {
        T genre = genres.get(position);
        holder.binding.getGenresItemViewModel().init(genre, isSelected(genre));
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(v -> callBack.onItemClick(genre));
    }

    private boolean isSelected(T genre) {
        // A selected genre with a null slug matches nothing, so no chip is highlighted. Genres
        // that share a slug are all highlighted together.
        return selectedContent != null && selectedContent.getSlug() != null && selectedContent.getSlug().equals(genre.getSlug());
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    public T getSelectedContent() {
        return selectedContent;
    }

    public T getPreviousSelectedContent() {
        return previousSelectedContent;
    }

    /**
     * Example: selecting Drama and then Sport leaves previous set to Drama, and
     * setPreviousSelectedItem then highlights Drama again.
     */
    public void setSelectedItem(T genre) {
        previousSelectedContent = selectedContent;
        selectedContent = genre;
        notifyDataSetChanged();
    }

    /**
     * Goes back only one step: afterwards the selected and the previous genre are the same.
     */
    public void setPreviousSelectedItem() {
        selectedContent = previousSelectedContent;
        notifyDataSetChanged();
    }

    static class GenreViewHolder extends RecyclerView.ViewHolder {
        final GenresListItemBinding binding;

        GenreViewHolder(GenresListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
