/*
 * Item view model for one channel in a horizontal list. It binds the channel content and selection
 * flag, and loads the channel image into the binding's image view.
 */
package se.melravel.tvepg.viewmodel;

import androidx.databinding.ObservableBoolean;

import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.databinding.HorizontalListItemBinding;
import se.melravel.tvepg.epg.misc.EPGUtil;
import se.melravel.tvepg.model.Content;

public class ChannelListViewModel extends BaseViewModel {

    public final ObservableBoolean bSelected = new ObservableBoolean();

    public void init(Content content, boolean isSelected){
        // The base init must have supplied a HorizontalListItemBinding; any other binding type
        // fails this cast.
        HorizontalListItemBinding dataBinding = (HorizontalListItemBinding) mBinding;
        bSelected.set(isSelected);
        dataBinding.setContent(content);
        // Throws if the content has no image object, since getUrl is called on it directly.
        EPGUtil.loadImage(EPGManager.AppContext, content.getImage().getUrl(), dataBinding.channelImage);
    }
}
