/*
 * Turns a finished Google Play purchase into a single backend purchase request and reports the
 * outcome to the view. performPurchase shows loading and runs the request on the io scheduler. On
 * the main thread it hides loading, then calls onSubscriptionSuccess with the original purchase
 * item, or onError with a parsed error. The subscription is registered with the base presenter
 * through addDisposable.
 */
package uk.brinerix.template.mvp.paymentMethods;

import com.brightcove.inap_billing.models.PurchaseItem;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import uk.brinerix.template.api.utils.ApiUtils;
import uk.brinerix.template.models.dto.AvailableSubscriptionsResponse;
import uk.brinerix.template.models.dto.SuccessResponse;
import uk.brinerix.template.mvp.base.BasePresenter;
import uk.brinerix.template.repositories.CrmRepository;

/**
 * Hands a store purchase of a plan to the backend, which checks it with the store before it grants
 * the plan.
 */
public class PaymentMethodsPresenter extends BasePresenter {

    /**
     * Public because PaymentMethodsActivity compares plan gateways with it. Here it is also sent
     * as the gateway of the purchase.
     */
    public static final String GATEWAY_GOOGLE_PLAY = "google play";
    private static final String DEVICE_TYPE = "android";
    private static final String PURCHASE_TYPE_SUBSCRIPTION = "subscription";

    private final PaymentMethodsView view;
    private final CrmRepository repository;

    public PaymentMethodsPresenter(PaymentMethodsView view, CrmRepository repository) {
        super(true);
        this.view = view;
        this.repository = repository;
    }

    /**
     * Sends the store's purchase of the plan (its product and purchase token) to the backend.
     */
    public void performPurchase(AvailableSubscriptionsResponse.SubscriptionData plan, PurchaseItem purchaseItem) {
        // Uses the first SKU of the purchase as the store product id. For example, SKUs
        // ["monthly_plan", "extra"] send "monthly_plan", and an empty SKU list sends null.
        String storeProductId = purchaseItem.getPurchase().getSkus().isEmpty() ? null : purchaseItem.getPurchase().getSkus().get(0);
        view.displayLoading(true);
        // Device type and purchase type are fixed constants, the plan's id identifies what is
        // bought, and the store's purchase token goes last.
        repository.performPurchase(getAuthToken(), getAppLanguage(), getAccountToken(), DEVICE_TYPE,
                plan.getPlanId(), PURCHASE_TYPE_SUBSCRIPTION, GATEWAY_GOOGLE_PLAY, storeProductId,
                null, purchaseItem.getPurchase().getPurchaseToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SuccessResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the base presenter rather than kept here.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(SuccessResponse successResponse) {
                        // Loading is switched off before either result callback runs, so the view
                        // handles the answer with the spinner already hidden.
                        view.displayLoading(false);
                        view.onSubscriptionSuccess(successResponse, purchaseItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.displayLoading(false);
                        view.onError(ApiUtils.getErrorFromThrowable(e));
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
    }
}
