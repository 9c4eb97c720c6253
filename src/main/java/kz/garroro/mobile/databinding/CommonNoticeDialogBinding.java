/*
 * Abstract binding for common_notice_dialog that exposes six views of the notice as public final
 * fields and declares no data variables. Inflation goes through ViewDataBinding.inflateInternal
 * with this layout id, and bind wraps a view that is already inflated. Either way the data binding
 * runtime constructs the concrete subclass, which hands the located views to the protected
 * constructor. The overloads without a component use DataBindingUtil's default component.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

/**
 * Notice with an icon, a text and a description, a confirm button and an optional cancel button.
 */
public abstract class CommonNoticeDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton exitNoticeButton;
    @NonNull
    public final android.widget.Button noticeAction;
    @NonNull
    public final android.widget.Button noticeCancel;
    @NonNull
    public final android.widget.TextView noticeDescription;
    @NonNull
    public final kz.garroro.mobile.view.widgets.IconView noticeImg;
    @NonNull
    public final android.widget.TextView noticeText;

    /**
     * Parameters are in the order of the field names. noticeAction and noticeCancel share a type,
     * so passing them swapped would compile and wire the wrong button.
     */
    protected CommonNoticeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton exitNoticeButton
        , android.widget.Button noticeAction
        , android.widget.Button noticeCancel
        , android.widget.TextView noticeDescription
        , kz.garroro.mobile.view.widgets.IconView noticeImg
        , android.widget.TextView noticeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exitNoticeButton = exitNoticeButton;
        this.noticeAction = noticeAction;
        this.noticeCancel = noticeCancel;
        this.noticeDescription = noticeDescription;
        this.noticeImg = noticeImg;
        this.noticeText = noticeText;
    }

    @NonNull
    public static CommonNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the new view to root; false uses root only for layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommonNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CommonNoticeDialogBinding>inflateInternal(inflater, R.layout.common_notice_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static CommonNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CommonNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the inflated root has no layout params until a caller adds it.
        return ViewDataBinding.<CommonNoticeDialogBinding>inflateInternal(inflater, R.layout.common_notice_dialog, null, false, component);
    }
    public static CommonNoticeDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CommonNoticeDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Works only on the root view of a common_notice_dialog layout.
        return (CommonNoticeDialogBinding)bind(component, view, R.layout.common_notice_dialog);
    }
}
