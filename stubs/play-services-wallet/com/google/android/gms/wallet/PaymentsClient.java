// Stand-in for Google Pay (com.google.android.gms.wallet of play-services-wallet, not served to this
// build).
// No Google Pay account or wallet exists on this device, so the answer is always "not ready to
// pay"; a request that is not JSON fails the task, as a malformed request does.
package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsClient {
    private final Context context;
    private final int environment;

    PaymentsClient(Context context, int environment) {
        this.context = context;
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        try {
            new JSONObject(request.json);
        } catch (JSONException e) {
            return Tasks.forException(new IllegalArgumentException("Invalid IsReadyToPayRequest JSON", e));
        }
        return Tasks.forResult(false);
    }
}
