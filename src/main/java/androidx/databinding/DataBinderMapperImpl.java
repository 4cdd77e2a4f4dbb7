package androidx.databinding;

/**
 * The merged mapper the data-binding compiler generates in every app (DataBindingUtil's static
 * initializer creates it). It adds the app's mapper, app.databinding.DataBinderMapperImpl, which
 * brings in its dependency (the base adapters' mapper); that mapper joins the build, and the line
 * below, once all 116 binding classes it names exist. Until then no layout resolves through
 * DataBindingUtil and a binding is built as the app mapper builds it: new XBinding(component, root).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // addMapper(new app.databinding.DataBinderMapperImpl());
    }
}
