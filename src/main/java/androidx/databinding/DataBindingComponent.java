package androidx.databinding;

/**
 * What the data-binding compiler generates in every app: one getter per instance (non-static)
 * binding-adapter class. The app's adapters are all static, so it is empty; ViewDataBinding and
 * DataBindingUtil name it in their signatures.
 */
public interface DataBindingComponent {
}
