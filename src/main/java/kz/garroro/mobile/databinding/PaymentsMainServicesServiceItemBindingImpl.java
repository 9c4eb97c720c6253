/*
 * Renders a ServiceItem into a ConstraintLayout row and forwards row clicks to a ServiceItemAct.
 * Each setter stores its variable, ORs a bit into mDirtyFlags, notifies the property change and
 * requests a rebind. executeBindings later snapshots and clears the flags under the lock and
 * recomputes only what the set bits cover. An obj change or a full rebind refreshes alpha,
 * background, title, icon and the description's text and visibility, while only a full rebind
 * attaches the click listener, which reads mAct and mObj at click time. The field starts with all
 * bits set, and the constructor then narrows it to the full-rebind bit.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

public class PaymentsMainServicesServiceItemBindingImpl extends PaymentsMainServicesServiceItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback67;

    public PaymentsMainServicesServiceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, icon at 1, title at 2, description at 3; the super call takes
        // them in the order description, icon, title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesServiceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serviceItemDescription.setTag(null);
        this.serviceItemIcon.setTag(null);
        this.serviceItemTitle.setTag(null);
        setRootTag(root);
        // Created once with source id 1, which comes back to _internalCallbackOnClick; the same
        // instance is reused on every rebind.
        mCallback67 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with bit 2 alone; because mask 0x6 includes bit 2, the
                // full rebind still refreshes every obj-derived view as well as the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1: act, 2: obj
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.model.ServiceItem) variable);
        }
        else {
            // Unknown ids leave both fields untouched and return false, so a caller can tell the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct Act) {
        // Bit 0x1 falls outside every mask that executeBindings tests, so setting act alone
        // redraws nothing; the click handler picks up the new act when a click happens.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the act id in setVariable, so property-change callbacks see the same id.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.model.ServiceItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 lies within mask 0x6, so the next pass recomputes every value derived from obj.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setter running during this pass sets fresh
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct act = mAct;
        kz.garroro.mobile.modules.payments.main.model.ServiceItem obj = mObj;
        java.lang.String objTitle = null;
        boolean objEnabled = false;
        java.lang.String objIconUrl = null;
        java.lang.String objDescription = null;
        float objEnabledAlpha = 0f;
        int objEnabledBackgroundColor = 0;
        boolean objDescriptionJavaLangObjectNull = false;
        java.lang.String objDescriptionTrim = null;
        int objDescriptionTrimLength = 0;
        boolean objDescriptionTrimLengthInt0 = false;
        boolean objDescriptionShown = false;
        int objDescriptionVisibility = 0;

        if ((dirtyFlags & 0x6L) != 0) {
                // With obj null every read keeps its default: null title, icon URL and
                // description, and enabled false, so the row shows at half alpha on the window
                // background with the description hidden.
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.enabled
                    objEnabled = obj.isEnabled();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.description
                    objDescription = obj.getDescription();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(objEnabled) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            // read obj.enabled ? 1f : 0.5f
            objEnabledAlpha = ((objEnabled) ? (1.0f) : (0.5f));
            // read obj.enabled ? @color/colorForeground : @color/windowBackground
            objEnabledBackgroundColor = getColorFromResource(mboundView0, ((objEnabled) ? R.color.colorForeground : R.color.windowBackground));
            // read obj.description != null
            objDescriptionJavaLangObjectNull = objDescription != null;
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionJavaLangObjectNull) {
                        // Bit 0x40 records a non-null description and gates the trim step below.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Entered only when the description was non-null, so trim is never called on null.
        if ((dirtyFlags & 0x40L) != 0) {
                if (objDescription != null) {
                    // read obj.description.trim()
                    objDescriptionTrim = objDescription.trim();
                }
                // read ((obj.description.trim()) != null) ? ((obj.description.trim()).length()) : (0)
                objDescriptionTrimLength = ((objDescriptionTrim != null) ? (objDescriptionTrim.length()) : (0));
            // read ((obj.description.trim()) != null) ? ((obj.description.trim()).length()) : (0) > 0
            objDescriptionTrimLengthInt0 = (objDescriptionTrimLength) > (0);
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // read (obj.description != null) ? (((obj.description.trim()) != null) ? ((obj.description.trim()).length()) : (0) > 0) : false
                objDescriptionShown = ((objDescriptionJavaLangObjectNull) ? (objDescriptionTrimLengthInt0) : (false));
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionShown) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read description shown ? View.VISIBLE : View.GONE
                objDescriptionVisibility = ((objDescriptionShown) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 11
            if(getBuildSdkInt() >= 11) {
                this.mboundView0.setAlpha(objEnabledAlpha);
            }
            // The color int is wrapped into a drawable because setBackground takes a Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(objEnabledBackgroundColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceItemDescription, objDescription);
            this.serviceItemDescription.setVisibility(objDescriptionVisibility);
            // The title is passed to the icon adapter alongside the URL.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.serviceItemIcon, objIconUrl, objTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serviceItemTitle, objTitle);
        }
        // Attached only on a full rebind, meaning construction or invalidateAll; the listener
        // object is the same each time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback67);
        }
    }
    // Listeners
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.payments.main.model.ServiceItem obj = mObj;

        // act != null
        actJavaLangObjectNull = (act) != (null);
        // With no act set the click does nothing; obj is passed on as read, even when it is null.
        if (actJavaLangObjectNull) {
            act.onBindingItemSelected(obj);
        }
    }
    // dirty flag; bit 0: act, bit 1: obj, bit 2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
