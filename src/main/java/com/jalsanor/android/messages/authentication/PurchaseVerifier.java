/*
 * Verifies billing purchases with the app server for the Checkout library. Each purchase is sent
 * to ApiService.verifyPurchase, and only results whose pair has an active first element are kept.
 * Their second element is collected into a list for the listener. The chain runs through
 * toBlocking, so doVerify returns only after all server calls finish and the listener has been
 * called.
 */
package com.jalsanor.android.messages.authentication;

import com.jalsanor.android.messages.api.ApiService;
import com.jalsanor.android.messages.networking.RetrofitException;
import com.jalsanor.android.messages.utilities.Log;

import java.util.List;

import org.solovyev.android.checkout.BasePurchaseVerifier;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

import rx.Observable;

public class PurchaseVerifier extends BasePurchaseVerifier {
    private ApiService mApiService;

    public PurchaseVerifier(ApiService api) {
        mApiService = api;
    }

    @Override
    protected void doVerify(List<Purchase> purchases, final RequestListener<List<Purchase>> listener) {
        // Verifies each purchase against the server and reports the ones with an active subscription.
        Log.d("PurchaseVerifier", "doVerify invoked");
        // An empty purchase list produces an empty list for onSuccess. flatMap can emit results as
        // they complete, so the verified list may not follow the input order.
        Observable.from(purchases)
        .doOnNext((Purchase purchase) -> Log.d("PurchaseVerifier", "doVerify " + purchase))
                .flatMap((Purchase purchase) -> {
                    return mApiService.verifyPurchase(purchase);
                })
        .filter(pair -> pair.first.active)
        .map(pair -> pair.second )
        .toList()
                .toBlocking()
                .subscribe((List<Purchase> verifiedPurchases) -> {
                    Log.d("PurchaseVerifier", "Purchase verified");
                    listener.onSuccess(verifiedPurchases);
                }, (Throwable error) -> {
                    // Only a RetrofitException whose response code is 422 gets special handling.
                    // In that case the full input list, not a filtered one, goes to onSuccess.
                    if (error instanceof RetrofitException) {
                        RetrofitException ex = (RetrofitException)error;
                        if (ex.getResponse().code() == 422) {
                            // A 422 response is treated as a successful verification.
                            listener.onSuccess(purchases);
                            return;
                        }
                    }

                    Log.e("PurchaseVerifier", "error verifying purchase " + error);
                    // Any other failure fails the whole batch. It reports response code 0 and
                    // wraps the original error in an Exception.
                    listener.onError(0, new Exception(error));
                });

    }
}
