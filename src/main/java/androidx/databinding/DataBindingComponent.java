package androidx.databinding;

/**
 * The interface the data-binding compiler would generate; the runtime refers to it but does not
 * ship it. Empty: the app has no instance binding adapters.
 */
public interface DataBindingComponent {
}
