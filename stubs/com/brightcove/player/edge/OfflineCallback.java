// Stand-in for the Brightcove Player SDK (not served): the answer of an offline catalogue request.
package com.brightcove.player.edge;

public interface OfflineCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);
}
