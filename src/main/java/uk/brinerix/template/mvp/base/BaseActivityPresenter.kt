/*
 * Runs a single one-shot screensaver timer whose callback is delivered on the main thread.
 * Starting a new timer first cancels the previous one, and each timer is also kept in the shared
 * composite so it is released with the presenter.
 */
package uk.brinerix.template.mvp.base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class BaseActivityPresenter : BasePresenter(true) {

    private var disposable: Disposable? = null

    fun startScreensaverTimer(
        initialOffsetMillis: Long = 0,
        timeToStartMillis: Long,
        onSubscribe: (Long) -> Unit
    ) {
        // The old timer is disposed and dropped from the composite so that only one timer is ever
        // pending.
        disposable?.dispose()
        disposable?.let { compositeDisposable.remove(it) }
        // The two delays add up: offset 1000 and delay 5000 fire once after 6000 ms, passing 0 to
        // the callback.
        disposable = Observable.timer(initialOffsetMillis + timeToStartMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onSubscribe(it)
            }

        disposable?.let {
            compositeDisposable.add(it)
        }
    }

    fun getDisposable(): Disposable? {
        return disposable
    }
}
