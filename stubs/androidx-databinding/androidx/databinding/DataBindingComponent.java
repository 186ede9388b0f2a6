// Stands in for androidx.databinding.DataBindingComponent (databinding-runtime, not served): the
// component interface the data-binding compiler fills with binding-adapter getters. This app
// declares no instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
