/*
 * Binds the history filter fragment layout: six clickable rows (week, month, quarter, half year,
 * year and custom period) and an apply button, each forwarding a click to one
 * HistoryFilterFragmentAct method. The constructor finds 17 views, passes the checkboxes and
 * period views to the base class, keeps the row layouts and the button, and creates one click
 * wrapper per source id from 1 to 7. executeBindings attaches those wrappers only when the
 * invalidateAll bit is pending. _internalCallbackOnClick switches on the source id and calls the
 * act that is set at click time, so setting a new act needs no view update. This class pushes no
 * value into the checkboxes or texts.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * Implementing the Listener lets all seven click wrappers call back into this one object, which
 * tells them apart by source id.
 */
public class PaymentsMainHistoryFilterFragmentBindingImpl extends PaymentsMainHistoryFilterFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by tag use slots 0 to 7. These views are matched by id into slots 8 to 16,
        // and the numbers must match the casts in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.week_check, 8);
        sViewsWithIds.put(R.id.month_check, 9);
        sViewsWithIds.put(R.id.quarter_check, 10);
        sViewsWithIds.put(R.id.half_year_check, 11);
        sViewsWithIds.put(R.id.year_check, 12);
        sViewsWithIds.put(R.id.period_label, 13);
        sViewsWithIds.put(R.id.period_text, 14);
        sViewsWithIds.put(R.id.period_arrow_image, 15);
        sViewsWithIds.put(R.id.period_check, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout weekLayout;
    @NonNull
    private final android.widget.LinearLayout monthLayout;
    @NonNull
    private final android.widget.LinearLayout quarterLayout;
    @NonNull
    private final android.widget.LinearLayout halfYearLayout;
    @NonNull
    private final android.widget.LinearLayout yearLayout;
    @NonNull
    private final android.widget.LinearLayout periodLayout;
    @NonNull
    private final android.widget.Button applyButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener weekCallback;
    @Nullable
    private final android.view.View.OnClickListener monthCallback;
    @Nullable
    private final android.view.View.OnClickListener quarterCallback;
    @Nullable
    private final android.view.View.OnClickListener halfYearCallback;
    @Nullable
    private final android.view.View.OnClickListener yearCallback;
    @Nullable
    private final android.view.View.OnClickListener periodCallback;
    @Nullable
    private final android.view.View.OnClickListener applyCallback;

    public PaymentsMainHistoryFilterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: 8 views found by tag plus the 9 views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryFilterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the id-matched views in the base constructor's parameter order, not in slot
        // order. For example, the first argument, halfYearCheck, comes from slot 11 because
        // half_year_check was put at 11.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[12]
            );
        // Slots 0 to 7 hold the root, the six row layouts and the apply button, each cleared of
        // the tag used to find it.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.weekLayout = (android.widget.LinearLayout) bindings[1];
        this.weekLayout.setTag(null);
        this.monthLayout = (android.widget.LinearLayout) bindings[2];
        this.monthLayout.setTag(null);
        this.quarterLayout = (android.widget.LinearLayout) bindings[3];
        this.quarterLayout.setTag(null);
        this.halfYearLayout = (android.widget.LinearLayout) bindings[4];
        this.halfYearLayout.setTag(null);
        this.yearLayout = (android.widget.LinearLayout) bindings[5];
        this.yearLayout.setTag(null);
        this.periodLayout = (android.widget.LinearLayout) bindings[6];
        this.periodLayout.setTag(null);
        this.applyButton = (android.widget.Button) bindings[7];
        this.applyButton.setTag(null);
        // Tags the root with this binding so that later lookups from the view return this
        // instance.
        setRootTag(root);
        // listeners
        this.weekCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        this.monthCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        this.quarterCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        this.halfYearCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 4);
        this.yearCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 5);
        this.periodCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 6);
        this.applyCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 7);
        // Sets only 0x2, the one bit executeBindings checks, so the first pass attaches all seven
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending act bit is dropped. The act bit does not
                // drive any view, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This layout declares only act (id 1). Every other id returns false, and an object of the
        // wrong type fails at the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // 0x1 is never tested in executeBindings. A new act changes no views and is picked up
            // when the next click reads mAct.
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under property id 1 to any callbacks registered on this binding.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean javaLangObjectNullActMAct = false;


        // Each case reads mAct once into a local, then null-checks it and calls it. A null act
        // makes the click do nothing, and a source id outside 1 to 7 matches no case.
        switch(sourceId) {
            case 1: {
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct actMAct = mAct;
                // act != null
                javaLangObjectNullActMAct = (actMAct) != (null);
                if (javaLangObjectNullActMAct) {




                    // Source 1 comes from the week row.
                    actMAct.onSelectWeek();
                }
                break;
            }
            case 2: {
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct actMAct = mAct;
                // act != null
                javaLangObjectNullActMAct = (actMAct) != (null);
                if (javaLangObjectNullActMAct) {




                    actMAct.onSelectMonth();
                }
                break;
            }
            case 3: {
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct actMAct = mAct;
                // act != null
                javaLangObjectNullActMAct = (actMAct) != (null);
                if (javaLangObjectNullActMAct) {




                    actMAct.onSelectQuarter();
                }
                break;
            }
            case 4: {
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct actMAct = mAct;
                // act != null
                javaLangObjectNullActMAct = (actMAct) != (null);
                if (javaLangObjectNullActMAct) {




                    actMAct.onSelectHalfYear();
                }
                break;
            }
            case 5: {
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct actMAct = mAct;
                // act != null
                javaLangObjectNullActMAct = (actMAct) != (null);
                if (javaLangObjectNullActMAct) {




                    actMAct.onSelectYear();
                }
                break;
            }
            case 6: {
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct actMAct = mAct;
                // act != null
                javaLangObjectNullActMAct = (actMAct) != (null);
                if (javaLangObjectNullActMAct) {




                    // Source 6 comes from the custom period row.
                    actMAct.onWillSelectPeriod();
                }
                break;
            }
            case 7: {
                // act
                kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct actMAct = mAct;
                // act != null
                javaLangObjectNullActMAct = (actMAct) != (null);
                if (javaLangObjectNullActMAct) {




                    // Source 7 comes from the apply button, not from a row layout.
                    actMAct.onApplyFilter();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setAct that runs during this pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.payments.main.view.history.HistoryFilterFragmentAct act = mAct;

        // The listeners are fixed objects that read mAct when clicked, so they are attached once
        // after invalidateAll and never again.
        if ((dirtyFlags & 0x2L) != 0) {

            this.weekLayout.setOnClickListener(weekCallback);
            this.monthLayout.setOnClickListener(monthCallback);
            this.quarterLayout.setOnClickListener(quarterCallback);
            this.halfYearLayout.setOnClickListener(halfYearCallback);
            this.yearLayout.setOnClickListener(yearCallback);
            this.periodLayout.setOnClickListener(periodCallback);
            this.applyButton.setOnClickListener(applyCallback);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
