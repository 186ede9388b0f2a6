/*
 * Exposes the mask of the template whose id is in headTemplateIdLiveData, and writes a new mask
 * back into that template. maskObservable follows the id: switchMap moves to the repository's
 * LiveData for each new id, and map reduces each entity to its mask, or to null when the row is
 * absent. updateHeadMask reads the template, copies it with the new mask and writes it through the
 * DAO. selectMaskIndex picks the mask by its position in Mask.values() and uses id 0 when no id
 * has been set.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalsanor.android.messages.api.model.head.Mask;
import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.repositories.HeadTemplatesRepository;
import com.jalsanor.android.messages.features.membership.join.NullLogHelper;
import com.jalsanor.android.messages.managers.HeadManager;
import com.jalsanor.android.messages.utilities.JJLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import timber.log.Timber;

public final class MaskViewModel extends AndroidViewModel {
    public static final String TAG = JJLog.getNormalizedTag("MaskViewModel");
    public final HeadManager headManager;
    public final HeadTemplatesRepository headTemplatesRepository;
    /**
     * Setting a new id here makes maskObservable switch to that template's row.
     */
    public final MutableLiveData<Long> headTemplateIdLiveData;
    /**
     * Emits null when the observed template row is missing.
     */
    public final LiveData<Mask> maskObservable;

    public MaskViewModel(@NonNull final Application application,
                         HeadManager headManager,
                         HeadTemplatesRepository headTemplatesRepository) {
        super(application);
        this.headManager = headManager;
        this.headTemplatesRepository = headTemplatesRepository;

        headTemplateIdLiveData = new MutableLiveData<>();
        // With switchMap, only the latest id's source is observed; the LiveData for an earlier id
        // is dropped.
        maskObservable = Transformations.map(Transformations.switchMap(headTemplateIdLiveData,
                                                                       new Function1<Long, LiveData<HeadTemplateEntity>>() {
                                                           @Override
                                                           public LiveData<HeadTemplateEntity> invoke(Long id) {
                                                               return headTemplatesRepository.findByIdLiveData(id);
                                                           }
                                                       }),
                                             new Function1<HeadTemplateEntity, Mask>() {
                                                 @Override
                                                 public Mask invoke(HeadTemplateEntity headTemplateEntity) {
                                                     // A missing row is logged and mapped to a null mask
                                                     // instead of an error.
                                                     if (headTemplateEntity == null) {
                                                         NullLogHelper.logNull("headTemplateEntity");
                                                         return null;
                                                     } else {
                                                         return headTemplateEntity.getMask();
                                                     }
                                                 }
                                             });
    }

    /**
     * Update the {@link Mask} of the current head template
     *
     * @param mask new mask for the head
     */
    public final void updateHeadMask(@NonNull Mask mask, long headTemplateId) {
        // With no scheduler given, the whole chain runs synchronously on the calling thread. Any
        // step that throws skips the rest and reaches the error consumer.
        Observable.just(headTemplateId)
                  .map(new Function<Long, HeadTemplateEntity>() {
                      @Override
                      public HeadTemplateEntity apply(Long id) {
                          // RxJava 2 rejects a null result from map with a NullPointerException,
                          // so a missing template goes to the error consumer and nothing is
                          // written.
                          return headTemplatesRepository.findById(id);
                      }
                  })
                  .map(new Function<HeadTemplateEntity, HeadTemplateEntity>() {
                      @Override
                      public HeadTemplateEntity apply(HeadTemplateEntity template) {
                          // The template row is written back with only the mask replaced.
                          HeadTemplateEntity updated = new HeadTemplateEntity(template.getId(), template.getSourceImageUrl(),
                                  template.getHeadImageUrl(), template.getImageSource(), template.getFlow(),
                                  template.isFrontCamera(), template.getAdjustmentScale(), mask,
                                  template.isCustomPosition(), template.getDetectedFacesRaw(), template.getCreatedAt());
                          // The update runs inside map, so it happens during subscribe, before the
                          // success consumer is called.
                          headTemplatesRepository.getHeadTemplateDao().update(updated);
                          return updated;
                      }
                  })
                  .subscribe(new Consumer<HeadTemplateEntity>() {
                                 @Override
                                 public void accept(HeadTemplateEntity template) {
                                     // no-op
                                 }
                             },
                             new Consumer<Throwable>() {
                                 @Override
                                 public void accept(Throwable error) {
                                     // Errors are only logged; the caller gets no signal that the
                                     // mask was not saved.
                                     Timber.tag(TAG).e(error, "Error updating head mask");
                                 }
                             });
    }

    /**
     * Applies the mask at the given position of {@link Mask#values()} to the current template.
     */
    public final void selectMaskIndex(int index) {
        // getValue is null when no id has been set, and 0 is used in that case.
        Long headTemplateId = headTemplateIdLiveData.getValue();
        // An index outside Mask.values() throws ArrayIndexOutOfBoundsException here, before
        // updateHeadMask runs; index 0 picks the first mask.
        updateHeadMask(Mask.values()[index], headTemplateId == null ? 0L : headTemplateId);
    }
}
