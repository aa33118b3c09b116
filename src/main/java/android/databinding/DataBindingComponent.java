package android.databinding;

/**
 * The component handed to the binding classes. Every binding adapter of this app is static, so it
 * carries no instance adapters.
 */
public interface DataBindingComponent {
}
