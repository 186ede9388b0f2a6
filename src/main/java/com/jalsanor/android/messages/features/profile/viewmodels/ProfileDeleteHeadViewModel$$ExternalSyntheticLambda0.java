/*
 * A Function1 whose behaviour is picked by the classId given at construction, so one class can
 * serve as several callbacks of a ProfileDeleteHeadViewModel delete chain. Case 0 and any unknown
 * id post InProgress, and case 1 turns a Person into the repository's patch Completable. Cases 2
 * and 4 log the Throwable and post Failed, while case 3 records the removal in analytics and posts
 * Succeeded. Every case except 1 returns Unit, so its result carries no data.
 */
package com.jalsanor.android.messages.features.profile.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.data.ApplicationPreferences;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.shared.result.Event;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import timber.log.Timber;
import timber.log.Timber$Forest;

public final /* synthetic */ class ProfileDeleteHeadViewModel$$ExternalSyntheticLambda0 implements Function1 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ ProfileDeleteHeadViewModel viewModel;

    /**
     * The id must be one of 0 to 4 to pick a specific case; any other value falls to default,
     * which behaves like 0.
     */
    public /* synthetic */ ProfileDeleteHeadViewModel$$ExternalSyntheticLambda0(ProfileDeleteHeadViewModel deleteHeadViewModel, int i) {
        this.classId = i;
        this.viewModel = deleteHeadViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                // postValue can be called from any thread and delivers on the main thread; if
                // several posts land before it runs, observers see only the last.
                MutableLiveData mutableLiveData = this.viewModel._deleteHeadFromProfileResult;
                mutableLiveData.postValue(new Event(DeleteHeadFromProfileResult$InProgress.INSTANCE));
                return Unit.INSTANCE;
            case 1:
                Person person = (Person) obj;
                return this.viewModel.personsRepository.patchPersonHeadFromProfile(person);
            case 2:
                final Throwable th = (Throwable) obj;
                String str = ProfileDeleteHeadViewModel.TAG;
                Timber$Forest forest = Timber.Forest;
                // The tag and log call run only when at least one Timber tree is planted; the
                // Failed result is posted either way.
                if (Timber.treeArray.length > 0) {
                    forest.tag(str);
                    forest.e(th, "error deleting a face: ");
                }
                this.viewModel._deleteHeadFromProfileResult.postValue(new Event(new DeleteHeadFromProfileResult$Failed(th)));
                return Unit.INSTANCE;
            case 3:
                AnalyticsHelper analyticsHelper = this.viewModel.analyticsHelper;
                ApplicationPreferences applicationPreferences = this.viewModel.applicationPreferences;
                // An unset source preference is logged as an empty string.
                String string = applicationPreferences.prefs.getString("PREF_REMOVED_SOURCE", "");
                analyticsHelper.logFaceRemoved(string);
                this.viewModel._deleteHeadFromProfileResult.postValue(new Event(DeleteHeadFromProfileResult$Succeeded.INSTANCE));
                return Unit.INSTANCE;
            case 4:
                final Throwable th2 = (Throwable) obj;
                String str3 = ProfileDeleteHeadViewModel.TAG;
                Timber$Forest forest2 = Timber.Forest;
                if (Timber.treeArray.length > 0) {
                    forest2.tag(str3);
                    forest2.e(th2, "error deleting a face: ");
                }
                this.viewModel._deleteHeadFromProfileResult.postValue(new Event(new DeleteHeadFromProfileResult$Failed(th2)));
                return Unit.INSTANCE;
            default:
                MutableLiveData mutableLiveData2 = this.viewModel._deleteHeadFromProfileResult;
                mutableLiveData2.postValue(new Event(DeleteHeadFromProfileResult$InProgress.INSTANCE));
                return Unit.INSTANCE;
        }
    }
}
