/*
 * Fetches two lists for the plan screens, the offered plans and the user's subscriptions, and
 * pushes each one to the view between displayLoading(true) and displayLoading(false). Each request
 * runs on the io scheduler and reports on the main thread, and its Disposable is registered with
 * the base presenter so that detach cancels it. The two text templates passed to
 * getAvailableSubscriptions are stored in fields; getPriceText later fills them for each plan
 * through the static formatPrice, which other screens also call directly.
 */
package uk.brinerix.template.mvp.subscriptionPlans;

import android.content.Context;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.models.dto.UserSubscriptionsResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepository;

/**
 * Loads the plans the CRM offers and the user's active subscriptions for the plan screens, and
 * writes a plan's price with the app's interval and currency texts.
 */
public class SubscriptionPlansPresenter extends BasePresenter {

    private static final String DEVICE_TYPE = "android";

    private final SubscriptionPlansView view;
    private final CrmRepository repository;
    /**
     * Defaults that apply until getAvailableSubscriptions stores the caller's templates; with
     * these, a plan prints as "GBP 4.99 month".
     */
    private String intervalText = "{{interval}}";
    private String currencyText = "{{currency}} {{price}}";

    public SubscriptionPlansPresenter(SubscriptionPlansView view, CrmRepository repository) {
        super(true);
        this.view = view;
        this.repository = repository;
    }

    /**
     * @param intervalText the text after a price, "{{interval}}" standing for the plan's period
     * @param currencyText the price's text, with "{{currency}}" and "{{price}}"
     */
    public void getAvailableSubscriptions(Context context, String intervalText, String currencyText) {
        // Stored before the request, so getPriceText uses these templates even if the request
        // fails.
        this.intervalText = intervalText;
        this.currencyText = currencyText;
        view.displayLoading(true);
        repository.getAvailableSubscriptions(getAuthToken(), getAppLanguage(), DEVICE_TYPE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AvailableSubscriptionsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the base presenter so that detach cancels the request
                        // and no callback reaches a view that has gone.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(AvailableSubscriptionsResponse response) {
                        // Loading is turned off before the result or error is shown, on both
                        // paths.
                        view.displayLoading(false);
                        view.displayAvailableSubscriptions(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.displayLoading(false);
                        view.onError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    /**
     * The user's active subscriptions.
     */
    public void getUserSubscriptions() {
        view.displayLoading(true);
        repository.getUserSubscriptions(getAuthToken(), getAppLanguage(), DEVICE_TYPE, getAccountToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<UserSubscriptionsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(UserSubscriptionsResponse response) {
                        view.displayLoading(false);
                        // A missing list becomes an empty one, so the view never receives null.
                        view.displayUserSubscriptions(response.getData() != null ? response.getData() : new java.util.ArrayList<>());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.displayLoading(false);
                        view.onError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    /**
     * The plan's price and period, e.g. "GBP 4.99 / month".
     */
    public String getPriceText(AvailableSubscriptionsResponse.SubscriptionData plan) {
        // Uses the templates from the last getAvailableSubscriptions call, or the defaults if it
        // has not been called.
        return formatPrice(plan, currencyText, intervalText);
    }

    /**
     * The plan's price in currencyText ("{{currency}}", "{{price}}"), then its period in
     * intervalText ("{{interval}}"), when it has one.
     */
    public static String formatPrice(AvailableSubscriptionsResponse.SubscriptionData plan, String currencyText, String intervalText) {
        // A null currency or price becomes empty text. For example, currency "GBP" and price
        // "4.99" in "{{currency}} {{price}}" give "GBP 4.99"; with a null currency the result is "
        // 4.99", which the trim turns into "4.99".
        String price = currencyText
                .replace("{{currency}}", plan.getCurrency() != null ? plan.getCurrency() : "")
                .replace("{{price}}", plan.getPrice() != null ? plan.getPrice() : "");
        if (plan.getPeriod() == null) {
            // With no period the interval template is skipped entirely, so no stray separator is
            // left.
            return price.trim();
        }
        // For example, "GBP 4.99" plus "/ {{interval}}" with period "month" gives "GBP 4.99 /
        // month"; the trim removes the leading space when the price text is empty.
        return (price + " " + intervalText.replace("{{interval}}", plan.getPeriod())).trim();
    }

    @Override
    public void detach() {
        // The base detach cancels the requests registered through addDisposable.
        super.detach();
    }
}
