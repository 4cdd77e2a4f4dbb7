/*
 * Registers the app's own mapper in the merged mapper, which then resolves the layouts of the app
 * and its dependencies to their bindings.
 */
package androidx.databinding;

/**
 * The merged mapper the data-binding compiler generates in every app (DataBindingUtil's static
 * initializer creates it). It adds the app's mapper, app.databinding.DataBinderMapperImpl, which
 * brings in its dependency (the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.DataBinderMapperImpl());
    }
}
