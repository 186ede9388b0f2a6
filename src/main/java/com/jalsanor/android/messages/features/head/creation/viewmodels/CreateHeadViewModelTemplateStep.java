/*
 * Holds the step callbacks that turn a new head template into the next local creation status, and
 * classId chooses the step. One branch links the model's current head to a person, and two create
 * a local head from the template id. Another pairs a head with its stored template, and the
 * default branch reads the template's flow to send the screen to registration, the jaw-cut
 * question, an existing person or person creation.
 */
package com.jalsanor.android.messages.features.head.creation.viewmodels;

import com.jalsanor.android.messages.data.db.entities.HeadTemplateEntity;
import com.jalsanor.android.messages.data.domain.Head;
import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.features.head.creation.HeadCreationFlow;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.jalsanor.android.messages.data.domain.mappers.MappersKt;

/**
 * id holds a template id in every case except case 0, where it is a person id.
 */
public final class CreateHeadViewModelTemplateStep implements Function1 {
    public final int classId;
    public final CreateHeadViewModel model;
    public final long id;

    public CreateHeadViewModelTemplateStep(long templateId, CreateHeadViewModel model) {
        // This constructor always selects the default branch.
        this.classId = 4;
        this.id = templateId;
        this.model = model;
    }

    public CreateHeadViewModelTemplateStep(CreateHeadViewModel model, long value, int classId) {
        this.classId = classId;
        this.model = model;
        this.id = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                HeadsRepository headsRepository = this.model.headsRepository;
                Head head = this.model.head;
                // Throws if the model has no head yet, before anything is linked.
                Intrinsics.checkNotNull(head);
                headsRepository.updateHeadWithPerson(head.getId(), this.id);
                return Unit.INSTANCE;
            case 1:
                // Cases 1 and 2 ignore the incoming value and create a local head from id.
                Long it2 = (Long) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                return this.model.headManager.createLocalHead(this.id);
            case 2:
                Long it3 = (Long) obj;
                Intrinsics.checkNotNullParameter(it3, "it");
                return this.model.headManager.createLocalHead(this.id);
            case 3:
                Head it4 = (Head) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                // Pairs the incoming head with the template looked up by id; the default branch
                // reads the two in that order.
                return new Pair(it4, this.model.headTemplatesRepository.findById(this.id));
            default:
                Pair it5 = (Pair) obj;
                Intrinsics.checkNotNullParameter(it5, "it");
                Head it6 = (Head) it5.getFirst();
                Intrinsics.checkNotNull(it6);
                HeadCreationFlow headCreationFlow = MappersKt.toHeadCreationFlow(((HeadTemplateEntity) it5.getSecond()).getFlow());
                CreateHeadViewModel createHeadViewModel = this.model;
                // Registration is checked before Video, and both are checked before the person
                // flows, so the first matching type decides the status.
                if (headCreationFlow instanceof HeadCreationFlow.Registration) {
                    return new LocalHeadCreationStatus.Registration(this.id, it6.getId());
                }
                if (headCreationFlow instanceof HeadCreationFlow.Video) {
                    return new LocalHeadCreationStatus.AskJawCut(it6.getId(), (HeadCreationFlow.Video) headCreationFlow);
                }
                // Only the two person flows carry a person id; every other flow yields null here.
                Long personId = headCreationFlow instanceof HeadCreationFlow.PersonFlow.Regular ? ((HeadCreationFlow.PersonFlow.Regular) headCreationFlow).getPersonId() : headCreationFlow instanceof HeadCreationFlow.PersonFlow.Video ? ((HeadCreationFlow.PersonFlow.Video) headCreationFlow).getPersonId() : null;
                // A stored id of 0 counts as no person. A Regular flow with person 0 ends in
                // CreatePerson, and so does person 7 when fromAddAnother is true; otherwise person
                // 7 gives CreatedForPerson(7, head id).
                if (personId != null && personId.longValue() == 0) {
                    personId = null;
                }
                if (personId != null && !createHeadViewModel.fromAddAnother) {
                    return new LocalHeadCreationStatus.CreatedForPerson(personId.longValue(), it6.getId());
                }
                return new LocalHeadCreationStatus.CreatePerson(this.id, it6);
        }
    }
}
