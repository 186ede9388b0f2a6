/*
 * Turns a task's outcome into controller calls: resolve wraps the data as a success and settles it
 * on a background thread, reject wraps a throwable as an unknown-error failure, and onSuccess and
 * onFailure store a handler and then ask the controller to dispatch.
 */
package com.moengage.core.task;

import com.moengage.core.model.MoERequestFailure;
import com.moengage.core.model.MoERequestFailureReason$UnknownError;

import kotlin.jvm.functions.Function1;

public final class MoETask {
    public final MoETaskController controller = new MoETaskController();

    public final void reject(Throwable error) {
        MoETaskController controller = this.controller;
        String message = error.getMessage();
        // A throwable without a message still yields a failure with readable text.
        if (message == null) {
            message = "Unknown error";
        }
        MoERequestFailure failure = new MoERequestFailure(MoERequestFailureReason$UnknownError.INSTANCE, message, error);
        controller.reject(failure);
    }

    public final void resolve(Object data) {
        MoETaskController controller = this.controller;
        MoEResult$Success result = new MoEResult$Success(data);
        controller.settleOnBackgroundThread(result);
    }

    public final void onSuccess(Function1 successHandler) {
        MoETaskController controller = this.controller;
        // Storing the handler and attempting dispatch both run under the controller's lock, so
        // code locking it cannot interleave.
        synchronized (controller.getLock()) {
            controller.setSuccessHandler(successHandler);
            controller.tryDispatchCallback();
        }
    }

    public final void onFailure(Function1 failureHandler) {
        MoETaskController controller = this.controller;
        synchronized (controller.getLock()) {
            controller.setFailureHandler(failureHandler);
            controller.tryDispatchCallback();
        }
    }
}
