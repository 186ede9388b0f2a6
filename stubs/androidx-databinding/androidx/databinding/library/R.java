// Stands in for the R class of the data-binding runtime library (androidx.databinding.library.R,
// not served). The view-tag key it names is declared among the app's resources
// (src/main/res/values/binding.xml), so it is a real resource id.
package androidx.databinding.library;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int dataBinding = com.jalsanor.android.messages.R.id.dataBinding;
    }
}
