package android.databinding;

/**
 * The binding component the data binding library hands to each binding. This app's binding
 * adapters are all static, so it asks for nothing.
 */
public interface DataBindingComponent {
}
