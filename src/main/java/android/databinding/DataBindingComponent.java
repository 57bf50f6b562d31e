package android.databinding;

/**
 * The binding component the data-binding library hands to every binding. The app declares no
 * binding adapters that need an instance, so it asks for none.
 */
public interface DataBindingComponent {
}
