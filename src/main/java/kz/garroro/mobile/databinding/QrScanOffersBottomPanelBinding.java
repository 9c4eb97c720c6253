/*
 * Declares the typed view holder for the offers bottom panel layout. It exposes the two views that
 * layout names, the recycler and the title, plus static factories that either inflate that layout
 * or attach to an already inflated view. Every factory ends in the data binding library, which
 * creates the concrete binding and returns it cast to this type.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class QrScanOffersBottomPanelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  protected QrScanOffersBottomPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  /**
   * Convenience overloads pass DataBindingUtil's default component, the one set app-wide, to the
   * variants that take a component.
   */
  @NonNull
  public static QrScanOffersBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QrScanOffersBottomPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QrScanOffersBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; when root is given it also
    // supplies layout parameters.
    return ViewDataBinding.<QrScanOffersBottomPanelBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.qr_scan_offers_bottom_panel, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static QrScanOffersBottomPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QrScanOffersBottomPanelBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.qr_scan_offers_bottom_panel, null, false, component);
  }

  /**
   * Wraps an existing view; the layout id tells the library which binding class to create for it.
   */
  public static QrScanOffersBottomPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QrScanOffersBottomPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (QrScanOffersBottomPanelBinding)bind(component, view, kz.garroro.mobile.R.layout.qr_scan_offers_bottom_panel);
  }
}
