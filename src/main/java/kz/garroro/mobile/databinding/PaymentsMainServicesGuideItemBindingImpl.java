/*
 * Binds a ServiceItem's launch URL onto the GuideWebPageWidget of the guide item layout. setObj
 * and invalidateAll set bits in mDirtyFlags under a lock and ask for a rebind. executeBindings
 * then takes and clears those bits and pushes the URL, or an empty string when the item or its URL
 * is null, into the widget's setTargetUrl.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Two views are bound: the LinearLayout root at index 0 and the GuideWebPageWidget at index 1.
 * Neither is exposed as a public field.
 */
public class PaymentsMainServicesGuideItemBindingImpl extends PaymentsMainServicesGuideItemBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both null means the layout has no included layouts and no views that are mapped by id
        // alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.view.widgets.GuideWebPageWidget mboundView1;

    public PaymentsMainServicesGuideItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 is the number of tagged views that mapBindings collects into the array read
        // by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesGuideItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marks the view for binding so that tag slot is free once the view
        // has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.GuideWebPageWidget) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first binding pass writes the URL even if setObj is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and bit 0x1 means obj changed; executeBindings
                // tests the mask 0x3, so either bit triggers the URL update.
                mDirtyFlags = 0x2L;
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
            // Variable id 2 is the only one accepted; any other id returns false without changing
            // the binding.
            if (2 == variableId) {
                setObj((kz.garroro.mobile.modules.payments.main.model.ServiceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.model.ServiceItem Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses, so a change made after
            // its snapshot stays pending for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for property id 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so bits set while the views are being
        // written are kept for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxObjLaunchUrl = null;
        kz.garroro.mobile.modules.payments.main.model.ServiceItem obj = mObj;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxObjLaunchUrlMboundView1Targe = null;
        boolean objLaunchUrlNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the URL stays null, and the step below then turns it into an
                // empty string.
                if (obj != null) {
                    // read obj.launchUrl
                    androidxDatabindingViewDataBindingSafeUnboxObjLaunchUrl = obj.getLaunchUrl();
                }


                // read obj.launchUrl != null
                objLaunchUrlNull = (androidxDatabindingViewDataBindingSafeUnboxObjLaunchUrl) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(objLaunchUrlNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read obj.launchUrl != null ? obj.launchUrl : ""
                androidxDatabindingViewDataBindingSafeUnboxObjLaunchUrlMboundView1Targe = ((objLaunchUrlNull) ? (androidxDatabindingViewDataBindingSafeUnboxObjLaunchUrl) : (""));
        }
        // Example: setObj(null) sets bit 0x1, 0x1 & 0x3 is nonzero, and setTargetUrl receives "".
        // The call is skipped only when neither bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setTargetUrl(androidxDatabindingViewDataBindingSafeUnboxObjLaunchUrlMboundView1Targe);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
