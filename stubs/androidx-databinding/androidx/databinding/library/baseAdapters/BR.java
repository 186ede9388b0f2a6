// Stands in for androidx.databinding.library.baseAdapters.BR (databinding-adapters, not served):
// the bindable-property ids of the base adapters library; it declares only the "all properties" id.
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
