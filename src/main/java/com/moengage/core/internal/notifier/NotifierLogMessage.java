/*
 * Builds a message on demand by appending a method label, chosen by classId, to the notifier's
 * tag. Because it implements Function0, the string is produced only when invoke is called.
 */
package com.moengage.core.internal.notifier;


import kotlin.jvm.functions.Function0;

public final class NotifierLogMessage implements Function0 {
    public final int classId;
    public final BaseNotifier notifier;

    public NotifierLogMessage(BaseNotifier baseNotifier, int id) {
        classId = id;
        notifier = baseNotifier;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 4 select fixed labels, and any other id, including a negative one, falls
        // through to the notifyObservers label. For example, id 2 yields the tag followed by "
        // notifyObserverSafely() : ".
        switch (this.classId) {
            case 0:
                return notifier.tag.concat(" addObserver(): ");
            case 1:
                return notifier.tag.concat(" addObserver() : ");
            case 2:
                return notifier.tag.concat(" notifyObserverSafely() : ");
            case 3:
                return notifier.tag.concat(" onModuleSetupCompleted(): ");
            case 4:
                return notifier.tag.concat(" onModuleSetupCompleted() : ");
            default:
                return notifier.tag.concat(" notifyObservers() : ");
        }
    }
}
