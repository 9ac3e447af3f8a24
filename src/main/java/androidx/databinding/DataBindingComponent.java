package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler normally generates: it would
 * hand out the instances of non-static binding adapters, and the app's bindings use none, so it has
 * no members.
 */
public interface DataBindingComponent {
}
