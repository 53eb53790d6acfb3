package se.melravel.tvepg.interfaces;

/**
 * Generic single-method callback; T is whatever item type the caller passes.
 */
public interface CallBack<T> {

    /**
     * method is used to pass on activity, fragment to perform any action.
     */
    void onItemClick(T events);
}
