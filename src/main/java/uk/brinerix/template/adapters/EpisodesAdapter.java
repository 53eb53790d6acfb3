/*
 * Holds only the callback interface that the episode lists report to. The private constructor
 * keeps the outer class from being instantiated.
 */
package uk.brinerix.template.adapters;

import java.util.List;

import uk.brinerix.template.models.dto.Contents;

/**
 * The episode lists of the details templates (EpisodesAdapterDetailsG, EpisodesDetailsAdapterA)
 * report to this listener.
 */
public final class EpisodesAdapter {

    private EpisodesAdapter() {
    }

    public interface OnEpisodeItemClickListener {
        void loadMoreEpisodes();

        void onClickEpisodeDetails(List<Contents> episodes, int positionToShow);

        /**
         * EpisodesAdapterDetailsG calls this variant for both row taps and selectItem, and always
         * passes false for the flag.
         */
        void onClickEpisodeDetails(boolean isPinVerified, List<Contents> episodes, int positionToShow, Contents episode);

        void onDownloadEpisodeItemClicked(Contents content);

        void onPlayEpisodeItemClicked(List<Contents> episodes, int positionToPlay);

        void onShareEpisodeItemClicked(Contents content);
    }
}
