// Stands in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served):
// the one member a generated view binding offers, its root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
