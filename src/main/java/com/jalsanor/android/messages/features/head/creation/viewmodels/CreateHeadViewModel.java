/*
 * Drives head creation from a picture. A head template is created, then updated with the chosen
 * picture, and the local head is posted to the server either alone or linked to a person from the
 * profile flow. Results reach the screen only as Event-wrapped statuses on two LiveData streams,
 * one for local template work and one for the remote post, and every write uses postValue.
 * headTemplateId and head are plain mutable fields that must be set before the post methods run,
 * and the step callbacks read and rewrite them.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.app.Application;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalsanor.android.messages.analytics.AnalyticsHelper;
import com.jalsanor.android.messages.analytics.HeadSourceType;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.domain.Person;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.managers.PersonManager;
import com.jalsanor.android.messages.shared.result.Event;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public final class CreateHeadViewModel extends AndroidViewModel {

    /**
     * Tag passed to Timber for each error this model logs.
     */
    public static final String TAG = JJLog.getNormalizedTag(CreateHeadViewModel.class.getSimpleName());

    public final HeadManager headManager;
    public final HeadsRepository headsRepository;
    public final HeadTemplatesRepository headTemplatesRepository;
    public final PersonManager personManager;
    public final PersonsRepository personRepository;
    public final FirebaseCrashlytics firebaseCrashlytics;

    /**
     * Template id sent with each post of the local head. It is never assigned in this class, so it
     * must be set before postHeadOnly or postHeadOnlyForProfile.
     */
    public long headTemplateId;
    /**
     * The local head being created. Both post methods call head.getId() when invoked, so a null
     * head throws NullPointerException after InProgress has been posted. postHeadOnlyForProfile
     * replaces it with the stored copy of the posted head.
     */
    public Head head;
    public long headId;
    /**
     * Read when the next local status is chosen: when true, a head whose flow names a person still
     * leads to CreatePerson instead of CreatedForPerson.
     */
    public boolean fromAddAnother;

    public final MutableLiveData<Event<LocalHeadCreationStatus>> _localHeadCreationStatus;

    public final MutableLiveData<Event<RemoteHeadCreationStatus>> _remoteHeadCreationStatus;
    /**
     * Holds the subscriptions of createHeadTemplate and both post methods so that onCleared can
     * dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public CreateHeadViewModel(
        @NonNull Application application,
        @NonNull HeadManager headManager,
        @NonNull HeadsRepository headsRepository,
        @NonNull HeadTemplatesRepository headTemplatesRepository,
        @NonNull PersonManager personManager,
        @NonNull PersonsRepository personRepository,
        @NonNull FirebaseCrashlytics firebaseCrashlytics,
        @NonNull AnalyticsHelper analyticsHelper
    ) {
        super(application);

        Objects.requireNonNull(headManager);
        Objects.requireNonNull(headsRepository);
        Objects.requireNonNull(headTemplatesRepository);
        Objects.requireNonNull(personManager);
        Objects.requireNonNull(personRepository);
        Objects.requireNonNull(firebaseCrashlytics);
        Objects.requireNonNull(analyticsHelper);

        this.headManager = headManager;
        this.headsRepository = headsRepository;
        this.headTemplatesRepository = headTemplatesRepository;
        this.personManager = personManager;
        this.personRepository = personRepository;
        this.firebaseCrashlytics = firebaseCrashlytics;

        _localHeadCreationStatus = new MutableLiveData<>();

        _remoteHeadCreationStatus = new MutableLiveData<>();

        // Idle is posted, not set, so it reaches observers on the main thread later; if another
        // status is posted before then, observers see only the later one.
        _localHeadCreationStatus.postValue(new Event<>(LocalHeadCreationStatus.Idle.INSTANCE));
    }

    public LiveData<Event<LocalHeadCreationStatus>> getLocalHeadCreationStatus() {
        return _localHeadCreationStatus;
    }

    public LiveData<Event<RemoteHeadCreationStatus>> getRemoteHeadCreationStatus() {
        return _remoteHeadCreationStatus;
    }

    public void createHeadTemplate(HeadCreationFlow flow) {
        // The template is created on the computation scheduler, and its id is delivered on the
        // main thread inside CreateHeadTemplate. An error is only logged and posts no status, so
        // the local stream keeps its previous value.
        disposables.add(headManager
                .createHeadTemplate(flow)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> {
                    _localHeadCreationStatus.postValue(new Event<>(new LocalHeadCreationStatus.CreateHeadTemplate(id)));
                }, error -> Timber.tag(TAG).e(error, "Error creating head template")));
    }

    /**
     * Posts InProgress at once, then updates the stored template on the calling thread, since no
     * scheduler is given. facefilters may be null.
     */
    public void updateHeadTemplate(long id,
                                   @NonNull Uri pictureUrl,
                                   @NonNull HeadSourceType sourceType,
                                   boolean fromCamera,
                                   @Nullable List facefilters) {
        Objects.requireNonNull(pictureUrl);
        Objects.requireNonNull(sourceType);
        LocalHeadCreationStatus status = LocalHeadCreationStatus.InProgress.INSTANCE;
        // Because the update below runs on the calling thread, the result may be posted before
        // InProgress is dispatched; in that case observers receive only the result.
        _localHeadCreationStatus.postValue(new Event<>(status));
        // The template is read, rebuilt and written back; the result is the count of rows updated
        Observable.just(id)
                .map(templateId -> headTemplatesRepository.findById(templateId))
                // The template keeps its id, flow, scale and mask; the picture, its source, the
                // camera facing and the detected faces are replaced.
                .map(template -> new HeadTemplateEntity(template.getId(), pictureUrl.toString(), template.getHeadImageUrl(),
                        sourceType == HeadSourceType.TakePicture ? HeadTemplateEntity.ImageSource.Camera : HeadTemplateEntity.ImageSource.Gallery,
                        template.getFlow(), fromCamera, template.getAdjustmentScale(), template.getMask(),
                        template.isCustomPosition(),
                        facefilters == null ? "" : headTemplatesRepository.getGson().toJson(facefilters),
                        template.getCreatedAt()))
                .map(template -> headTemplatesRepository.getHeadTemplateDao().update(template))
                .subscribe(templateId -> {
                    // The update yields the number of rows written; a value of 0 is reported as
                    // CreateHeadTemplateFailed and logged to Crashlytics.
                    Integer result = (Integer) templateId;
                    if (result != null && result == 0) {
                        _localHeadCreationStatus.postValue(new Event<>(LocalHeadCreationStatus.CreateHeadTemplateFailed.INSTANCE));
                        firebaseCrashlytics.log("Head template update failed, probably finding headTemplateId. Please check parameter templateId sending from CreatePersonActivity.");
                        return;
                    }
                    _localHeadCreationStatus.postValue(new Event<>(LocalHeadCreationStatus.HeadTemplateUpdateSucceed.INSTANCE));
                }, error -> Timber.tag(TAG).e(error, "Error updating head template"));
    }

    public void postHeadOnly() {
        RemoteHeadCreationStatus status = RemoteHeadCreationStatus.InProgress.INSTANCE;
        // InProgress is posted before the post is subscribed, so it stays the last remote status
        // if head.getId() below throws.
        _remoteHeadCreationStatus.postValue(new Event<>(status));

        // The post is sent with an empty photo name. Both doOnNext steps act on the local head,
        // not on the posted value: the head is marked default in the DAO, then added to the
        // default head list, and Succeeded carries the same local head id.
        disposables.add(headManager.postLocalHead("", headTemplateId, head.getId())
                        .doOnNext(postedHead -> {
                            headsRepository.getHeadDao().updateDefault(Objects.requireNonNull(head).getId(), true);
                        })
                        .doOnNext(postedHead -> {
                            headsRepository.setToDefaultHeadList(Objects.requireNonNull(head));
                        })
                        .subscribe(
                                postedHead -> {
                                    _remoteHeadCreationStatus.postValue(new Event<>(new RemoteHeadCreationStatus.Succeeded(head.getId())));
                                }, error -> {
                                    Timber.tag(TAG).e(error, "Error saving head");

                                    // Any error from the post or from either doOnNext step lands
                                    // here and becomes Failed carrying the throwable.
                                    _remoteHeadCreationStatus.postValue(new Event<>(new RemoteHeadCreationStatus.Failed(Objects.requireNonNull(error))));
                                }
                        ));
    }

    /**
     * Posts the local head for the person of the profile flow, links it to that person and sends
     * the person's faces to the server; SucceededProfile carries the stored head. photoName, the
     * face-added event, may be null.
     */
    public void postHeadOnlyForProfile(@NonNull Person person, @Nullable String photoName) {
        _remoteHeadCreationStatus.postValue(new Event<>(RemoteHeadCreationStatus.InProgress.INSTANCE));
        // A null photoName is sent as an empty string, as postHeadOnly does.
        disposables.add(headManager.postLocalHead(photoName == null ? "" : photoName, headTemplateId, head.getId())
                .flatMap(postedHead -> {
                    // Unlike postHeadOnly, this adds the posted head to the default head list, not
                    // the local one.
                    headsRepository.setToDefaultHeadList(postedHead);
                    // Linking uses the local head id. head is then replaced by the stored head
                    // under the posted id, so later reads of head see that copy.
                    headsRepository.updateHeadWithPerson(head.getId(), person.getId());
                    head = headsRepository.find(postedHead.getId());
                    // The person is re-read from the repository, so the patch uses the stored
                    // state rather than the passed object. andThen emits the head only after the
                    // patch completes, and a null from either lookup throws inside flatMap and
                    // ends in Failed.
                    return personRepository.patchPersonHeadFromProfile(Objects.requireNonNull(personRepository.find(person.getId())))
                            .andThen(Observable.just(Objects.requireNonNull(head)));
                })
                .subscribe(
                        linkedHead -> _remoteHeadCreationStatus.postValue(new Event<>(new RemoteHeadCreationStatus.SucceededProfile(linkedHead))),
                        error -> {
                            Timber.tag(TAG).e(error, "Error posting head");
                            _remoteHeadCreationStatus.postValue(new Event<>(new RemoteHeadCreationStatus.Failed(Objects.requireNonNull(error))));
                        }));
    }

    @Override
    protected void onCleared() {
        // Disposing first stops the pending subscriptions from posting statuses after the model is
        // cleared.
        disposables.dispose();
        super.onCleared();
    }

}
