/*
 * Base for view models that turns Rx Observables into LiveData and ties every such subscription to
 * the view model's lifetime, so onCleared disposes all of them at once.
 */
package com.jalsanor.app.ui.base.viewmodel;

import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseViewModel extends ViewModel {
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public final void onCleared() {
        super.onCleared();
        // Disposing here stops every stream added by asLiveEvent; without it they would keep
        // posting into LiveData after the view model is gone.
        compositeDisposable.dispose();
    }

    public final <T> MediatorLiveData<T> asLiveEvent(Observable<T> observable) {
        MediatorLiveData<T> data = new MediatorLiveData<>();

        Disposable disposable = observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(data::postValue,
                throwable -> {
                    // The stream ends here; report the error so it is not lost
                    Log.e("BaseViewModel", "LiveData source stream failed", throwable);
                });

        compositeDisposable.add(disposable);

        return data;
    }
}
