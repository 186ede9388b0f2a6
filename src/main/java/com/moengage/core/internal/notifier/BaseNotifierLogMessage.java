/*
 * Builds a notifier log prefix from the notifier's tag plus a method label chosen by classId, as a
 * Function0 whose string exists only once invoke is called.
 */
package com.moengage.core.internal.notifier;

import com.moengage.core.internal.notifier.BaseNotifier;

import kotlin.jvm.functions.Function0;

/**
 * Builds a log prefix from the notifier's tag and a method label picked by classId, only when
 * invoke runs.
 */
public final class BaseNotifierLogMessage implements Function0 {
    /**
     * The ids 0 to 4 each have their own label; any other value, negatives included, gets the
     * notifyObservers() label.
     */
    public final int classId;
    public final BaseNotifier notifier;

    public BaseNotifierLogMessage(BaseNotifier notifier, int classId) {
        this.classId = classId;
        this.notifier = notifier;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        StringBuilder sb;
        String str;
        // Reading notifier.tag throws NullPointerException if notifier is null, and a null tag is
        // appended as the text null.
        BaseNotifier notifier = this.notifier;
        switch (this.classId) {
            case 0:
                sb = new StringBuilder();
                sb.append(notifier.tag);
                // Cases 0 and 1, and likewise 3 and 4, differ only in the space before the colon;
                // for example, tag T with classId 2 gives "T notifyObserverSafely() : ".
                str = " addObserver(): ";
                break;
            case 1:
                sb = new StringBuilder();
                sb.append(notifier.tag);
                str = " addObserver() : ";
                break;
            case 2:
                sb = new StringBuilder();
                sb.append(notifier.tag);
                str = " notifyObserverSafely() : ";
                break;
            case 3:
                sb = new StringBuilder();
                sb.append(notifier.tag);
                str = " onModuleSetupCompleted(): ";
                break;
            case 4:
                sb = new StringBuilder();
                sb.append(notifier.tag);
                str = " onModuleSetupCompleted() : ";
                break;
            default:
                sb = new StringBuilder();
                sb.append(notifier.tag);
                str = " notifyObservers() : ";
                break;
        }
        sb.append(str);
        return sb.toString();
    }
}
