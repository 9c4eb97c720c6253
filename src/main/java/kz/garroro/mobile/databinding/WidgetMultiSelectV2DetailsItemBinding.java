package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * One row of an option's details page: label and value.
 */
public final class WidgetMultiSelectV2DetailsItemBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView label;

    @NonNull
    public final android.widget.TextView value;

    private WidgetMultiSelectV2DetailsItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView label, @NonNull android.widget.TextView value) {
        this.rootView = rootView;
        this.label = label;
        this.value = value;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetMultiSelectV2DetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetMultiSelectV2DetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_multi_select_v2_details_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetMultiSelectV2DetailsItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            android.widget.TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            id = R.id.value;
            android.widget.TextView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            return new WidgetMultiSelectV2DetailsItemBinding((android.widget.LinearLayout) rootView, label, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
