package uk.brinerix.template.mvp.details;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import uk.brinerix.template.mvp.base.BasePresenter;

/**
 * Base of the details presenters. The favourite requests are tracked apart from the others, so
 * that a subclass can let a favourite change finish when the screen goes away.
 */
public class DetailsBasePresenter extends BasePresenter {

    private final CompositeDisposable favouriteDisposable = new CompositeDisposable();

    public DetailsBasePresenter(boolean tracksRequests) {
        super(tracksRequests);
    }

    public void addFavoriteDisposable(Disposable disposable) {
        favouriteDisposable.add(disposable);
    }

    void detachFavouriteDisposable() {
        favouriteDisposable.clear();
    }
}
