/*
 * Wraps the EPG API calls for channels, channel schedules, stream URLs and EPG pages. Each call
 * runs its request on the RxJava IO scheduler and delivers results on the Android main thread.
 * Every request passes the language constant, the literal "android" and a device layout read from
 * string resources. fetchEpgRemainingPages follows pagination links one request at a time. It
 * appends each page's contents into the playlist of the Result it was given, and hands that same
 * object to onSuccess once no next link remains.
 */
package se.melravel.tvepg.service;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDateTime;

import se.melravel.tvepg.R;
import se.melravel.tvepg.app.EPGManager;
import se.melravel.tvepg.epgUtils.Constants;
import se.melravel.tvepg.epgUtils.DateUtils;
import se.melravel.tvepg.epgUtils.EpgSharedPref;
import se.melravel.tvepg.interfaces.EPGApi;
import se.melravel.tvepg.model.Result;
import se.melravel.tvepg.model.Schedule;

public class Services {

    /**
     * Filled by the component call in the constructor, before epgApi is assigned.
     */
    @Inject
    EpgSharedPref sharedPref;
    private final EPGApi epgApi;

    public Services(EPGApi epgApi) {
        // EPGManager's component must already exist when a Services is built, or this line fails
        // before any field is set.
        EPGManager.getComponent().injects(this);
        this.epgApi = epgApi;
    }

    /**
     * Read from string resources on every request, so resource-qualified variants can supply
     * different layout values.
     */
    private String getDeviceLayout() {
        return EPGManager.AppContext.getString(R.string.device_layout);
    }

    public Observable<Result> loadChannels(String genre) {
        // The literals "1" and "10" are sent unchanged on every call; only genre varies.
        return epgApi.getChannels(Constants.LANG, "android", getDeviceLayout(), "1", "10", genre)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Schedule>> loadChannelData(Long channelID, LocalDateTime time) {
        // The Joda time is turned into the server's string format before the request;
        // Constants.LANG is passed in two argument positions.
        String dateStr = DateUtils.getServerTimeStamp(time);
        return epgApi.getChannelsData(Constants.LANG, channelID, dateStr
                , "android", getDeviceLayout(), Constants.LANG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<String> fetchVideoUrl(String contentId, String streamId) {
        // The stream request still runs, and the fixed URL is emitted only once that request
        // emits; an error from it passes through flatMap to the subscriber.
        return epgApi.getStreamUrl(Constants.LANG, contentId, streamId, "android", getDeviceLayout())
                .flatMap(jsonObject -> {
                    // The response is ignored; a fixed preview video is always returned
                    return Observable.just("http://s3.amazonaws.com/ipcontents/UnitedStatesGrandPrixPreview-ScuderiaFerrari2017.mp4");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Result> loadEPG(String genreID, String timestamp) {
        // timestamp is forwarded as given, with no conversion, unlike loadChannelData.
        return epgApi.getEPG(Constants.LANG, timestamp, "android", getDeviceLayout(), "1", "10", genreID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Mutates currentResult in place and calls itself after each page, so the callbacks fire once
     * at the end of the chain: onSuccess with the merged Result, or onFailure at the first error.
     */
    public void fetchEpgRemainingPages(Result currentResult , Function<Result, Void> onSuccess, Function<Error, Void> onFailure) {

        String nextUrl = null;
        try {
            if (currentResult == null) {
                onFailure.apply(new Error("currentResult should be not null"));
                return;
            }
            // Only the first block's first widget's playlist is followed; a null link or an empty
            // list on this path throws and is reported through the catch below.
            Object next = currentResult.getData().getBlocks().get(0).getWidgets().get(0).getPlaylist().getPagination()
                    .getUrl().getNext();
            if (next == null) {
                onSuccess.apply(currentResult);
                return;
            }
            nextUrl = next.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            reportFailure(onFailure, exception);
            return;
        }

        epgApi.getEpgPage(Constants.LANG, nextUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Result mResult) {
                        // Append the page's contents and carry over its pagination, then fetch the next page
                        try {
                            // For example, a first page of 10 items plus a second of 10 leaves 20
                            // contents. The pagination is then replaced, so the recursive call
                            // reads the newer page's next link.
                            currentResult.getData().getBlocks().get(0).getWidgets().get(0).getPlaylist().getContents().addAll(mResult.getData().getBlocks().get(0).getWidgets().get(0).getPlaylist().getContents());
                            currentResult.getData().getBlocks().get(0).getWidgets().get(0).getPlaylist().setPagination(mResult.getData().getBlocks().get(0).getWidgets().get(0).getPlaylist().getPagination());
                        } catch (NullPointerException exception) {
                            reportFailure(onFailure, exception);
                            return;
                        } catch (IndexOutOfBoundsException exception) {
                            reportFailure(onFailure, exception);
                            return;
                        }
                        // Recursion stops when the replaced pagination has no next URL.
                        fetchEpgRemainingPages(currentResult , onSuccess , onFailure);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        try {
                            // Only the throwable's message is kept in the Error; an exception
                            // thrown by the callback itself is printed and dropped.
                            onFailure.apply(new Error(exception.getMessage()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lets failure paths call onFailure without throwing, since anything the callback throws is
     * only printed.
     */
    private static void reportFailure(Function<Error, Void> onFailure, Exception exception) {
        try {
            onFailure.apply(new Error(exception.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
