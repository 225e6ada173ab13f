package android.databinding;

/**
 * The component handed to every binding. The layouts bind only static adapters, so it has no
 * getters.
 */
public interface DataBindingComponent {
}
