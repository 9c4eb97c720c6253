/*
 * Declares the binding for the client_payments_fragment layout. Its constructor keeps one final
 * reference to each of eleven views: a swipe-to-refresh container, a scroll view, a PcmWidget, a
 * subscriptions list with its title, a search button, a new-payment button, and loading and error
 * panels with an error text and a retry button. It declares no data variables, so it only gives
 * typed access to those views. The static inflate and bind methods all resolve to
 * R.layout.client_payments_fragment, using the default component unless one is passed.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.view.widgets.SearchButton;

public abstract class ClientPaymentsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonRetry;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final Button newPayment;

  @NonNull
  public final PcmWidget pcmWidgetLayout;

  @NonNull
  public final NestedScrollView scrollList;

  @NonNull
  public final SearchButton searchButton;

  @NonNull
  public final RecyclerView subscriptions;

  @NonNull
  public final TextView subscriptionsTitle;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView textError;

  protected ClientPaymentsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonRetry, LinearLayout layoutError, LinearLayout layoutLoading,
      Button newPayment, PcmWidget pcmWidgetLayout, NestedScrollView scrollList,
      SearchButton searchButton, RecyclerView subscriptions, TextView subscriptionsTitle,
      SwipeRefreshLayout swipeLayout, TextView textError) {
    // _localFieldCount is handed to the base class as the number of observable fields it tracks;
    // the views are then stored in the order the concrete binding passes them.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonRetry = buttonRetry;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.newPayment = newPayment;
    this.pcmWidgetLayout = pcmWidgetLayout;
    this.scrollList = scrollList;
    this.searchButton = searchButton;
    this.subscriptions = subscriptions;
    this.subscriptionsTitle = subscriptionsTitle;
    this.swipeLayout = swipeLayout;
    this.textError = textError;
  }

  @NonNull
  public static ClientPaymentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component and delegates to the four-argument variant, which may
    // attach the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientPaymentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated variants inflate R.layout.client_payments_fragment through inflateInternal;
    // component may be null.
    return ViewDataBinding.<ClientPaymentsFragmentBinding>inflateInternal(inflater, R.layout.client_payments_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ClientPaymentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller has to add the returned root
    // view to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ClientPaymentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ClientPaymentsFragmentBinding>inflateInternal(inflater, R.layout.client_payments_fragment, null, false, component);
  }

  public static ClientPaymentsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ClientPaymentsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view against the client_payments_fragment layout id and narrows the result to this
    // type.
    return (ClientPaymentsFragmentBinding)bind(component, view, R.layout.client_payments_fragment);
  }
}
