/*
 * Connects the history filter screen's seven tappable views to the act. Five rows choose week,
 * month, quarter, half year or year, a sixth row starts choosing a custom period, and a button
 * applies the filter. The constructor maps the layout's views into a 17-slot array, hands the
 * check boxes and period views to the parent, and keeps the rows and the button itself. Only the
 * full-refresh bit makes executeBindings attach listeners. Setting the act marks a bit but changes
 * no view, because _internalCallbackOnClick reads mAct at the moment of each tap.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.generated.callback.OnClickListener;

public class TransfersMainHistoryFilterFragmentBindingImpl extends TransfersMainHistoryFilterFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id go into slots 8 to 16. Slots 0 to 7 hold the root, the six
        // rows and the button, which is why mapBindings is asked for 17 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(kz.garroro.mobile.R.id.week_check, 8);
        sViewsWithIds.put(kz.garroro.mobile.R.id.month_check, 9);
        sViewsWithIds.put(kz.garroro.mobile.R.id.quarter_check, 10);
        sViewsWithIds.put(kz.garroro.mobile.R.id.half_year_check, 11);
        sViewsWithIds.put(kz.garroro.mobile.R.id.year_check, 12);
        sViewsWithIds.put(kz.garroro.mobile.R.id.period_label, 13);
        sViewsWithIds.put(kz.garroro.mobile.R.id.period_text, 14);
        sViewsWithIds.put(kz.garroro.mobile.R.id.period_arrow_image, 15);
        sViewsWithIds.put(kz.garroro.mobile.R.id.period_check, 16);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final Button mboundView7;
    // listeners
    private final android.view.View.OnClickListener mCallback98;
    private final android.view.View.OnClickListener mCallback100;
    private final android.view.View.OnClickListener mCallback99;
    private final android.view.View.OnClickListener mCallback96;
    private final android.view.View.OnClickListener mCallback97;
    private final android.view.View.OnClickListener mCallback94;
    private final android.view.View.OnClickListener mCallback95;

    public TransfersMainHistoryFilterFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private TransfersMainHistoryFilterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the parent constructor's parameter order, not in slot order:
        // half year from 11, month 9, arrow 15, period check 16, label 13, text 14, quarter 10,
        // week 8, year 12. If one list is reordered without the other, the wrong view is cast, or
        // a ClassCastException is thrown where the types differ.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[11]
            , (CheckBox) bindings[9]
            , (ImageView) bindings[15]
            , (CheckBox) bindings[16]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (CheckBox) bindings[10]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (Button) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback98 = new OnClickListener(this, 5);
        mCallback100 = new OnClickListener(this, 7);
        mCallback99 = new OnClickListener(this, 6);
        mCallback96 = new OnClickListener(this, 3);
        mCallback97 = new OnClickListener(this, 4);
        mCallback94 = new OnClickListener(this, 1);
        mCallback95 = new OnClickListener(this, 2);
        // Sets the full-refresh bit, so the first binding pass attaches all seven listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone marks a full refresh. It replaces any pending act bit, and no view
                // reads that bit.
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
        // Only variable id 1, the act, belongs to this layout, and any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 marks the act. executeBindings does no view work for it, so the next tap
            // picks up the new act without a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared together under the lock, so a setter that runs during
            // this pass schedules its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;
        // Listeners are attached only on a full refresh. Example: after setAct alone the flags are
        // 0x1, 0x1 & 0x2 is zero, and no view is touched.
        if ((dirtyFlags & 0x2L) != 0) {
            // Rows 1 to 6 and the button receive source ids 1 to 7 in that order: week, month,
            // quarter, half year, year, custom period, apply.
            this.mboundView1.setOnClickListener(mCallback94);
            this.mboundView2.setOnClickListener(mCallback95);
            this.mboundView3.setOnClickListener(mCallback96);
            this.mboundView4.setOnClickListener(mCallback97);
            this.mboundView5.setOnClickListener(mCallback98);
            this.mboundView6.setOnClickListener(mCallback99);
            this.mboundView7.setOnClickListener(mCallback100);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct act = mAct;



        // The source id picks the action, and an id outside 1 to 7 matches no case and does
        // nothing.
        switch(sourceId) {
            case 1: {
                // Every case checks the act first, so taps that come before an act is set, or
                // after it is set to null, are ignored.
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onSelectWeek();
                }
                break;
            }
            case 2: {
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onSelectMonth();
                }
                break;
            }
            case 3: {
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onSelectQuarter();
                }
                break;
            }
            case 4: {
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onSelectHalfYear();
                }
                break;
            }
            case 5: {
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onSelectYear();
                }
                break;
            }
            case 6: {
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    act.onWillSelectPeriod();
                }
                break;
            }
            case 7: {
                actJavaLangObjectNull = (act) != (null);
                if (actJavaLangObjectNull) {


                    // The tapped view is not forwarded, and the act method receives no arguments.
                    act.onApplyFilter();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
