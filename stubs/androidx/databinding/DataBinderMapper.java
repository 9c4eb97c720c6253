// Stand-in for androidx.databinding:databinding-runtime (not served here): DataBinderMapper.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout id (and the root view's "layout/<name>_0" tag) to the binding class of that layout. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the libraries whose layouts this module uses. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
