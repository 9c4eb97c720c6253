// Stand-in for androidx.databinding:databinding-runtime (not served here): DataBindingComponent.
package androidx.databinding;

/**
 * Holds the instance binding adapters of an app. This app has none, so the interface is empty and
 * the default component stays null.
 */
public interface DataBindingComponent {
}
