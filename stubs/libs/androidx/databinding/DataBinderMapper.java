/*
 * Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, not served): maps a layout to its binding.
 * The generated mappers (the app's com.renrerio.market.haier.tv.DataBinderMapperImpl and the empty library ones)
 * extend it.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries this one was built with. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
