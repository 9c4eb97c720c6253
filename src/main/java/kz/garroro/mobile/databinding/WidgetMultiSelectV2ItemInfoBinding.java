package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * One info row of a multi-select option: label and value.
 */
public final class WidgetMultiSelectV2ItemInfoBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView infoLabel;

    @NonNull
    public final android.widget.TextView infoValue;

    private WidgetMultiSelectV2ItemInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView infoLabel, @NonNull android.widget.TextView infoValue) {
        this.rootView = rootView;
        this.infoLabel = infoLabel;
        this.infoValue = infoValue;
    }

    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetMultiSelectV2ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetMultiSelectV2ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_multi_select_v2_item_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetMultiSelectV2ItemInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.info_label;
            android.widget.TextView infoLabel = rootView.findViewById(id);
            if (infoLabel == null) {
                break missingId;
            }

            id = R.id.info_value;
            android.widget.TextView infoValue = rootView.findViewById(id);
            if (infoValue == null) {
                break missingId;
            }

            return new WidgetMultiSelectV2ItemInfoBinding((android.widget.LinearLayout) rootView, infoLabel, infoValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
