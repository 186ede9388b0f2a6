package com.jalsanor.android.messages.data.domain.mappers;

import com.jalsanor.android.messages.api.model.user.MakeResponse;
import com.jalsanor.android.messages.data.domain.Make;

@SuppressWarnings({"unused", "ResultOfMethodCallIgnored"})
public abstract class MakeMappersKt {

    // Status maps by constant name, so valueOf throws if Make.Status has no matching constant. The
    // template must be non-null.
    public static final Make toMake(MakeResponse response) {
        return new Make(response.getId(),
                        Make.Status.valueOf(response.getStatus().name()),
                        new Make.Template(response.getTemplate().getId(),
                                          response.getTemplate().getTemplateGroupSlug()));
    }
}
