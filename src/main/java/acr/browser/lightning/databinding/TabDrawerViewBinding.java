/*
 * Abstract binding for the tab drawer. inflate creates the concrete binding, the four action
 * buttons and the tabs list are public fields, and setTab hands the subclass the TabsActionHandler
 * that button clicks go to. mTab is protected so the subclass can read the handler when a click
 * arrives.
 */
package acr.browser.lightning.databinding;

import acr.browser.lightning.tabs.TabsActionHandler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.norrolix.mobile.android.full.download.x86.R;

public abstract class TabDrawerViewBinding extends ViewDataBinding {

  public final ImageButton closeAllOtherTabsButton;
  public final ImageButton newTabButton;
  public final ImageButton restoreAllTabsButton;
  public final ImageButton restoreTabButton;
  public final RecyclerView tabsList;
  // variables
  protected TabsActionHandler mTab;


  /**
   * Inflates R.layout.tab_drawer_view with the default component. attachToRoot decides whether the
   * result is added to root.
   */
  public static TabDrawerViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (TabDrawerViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tab_drawer_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Views come from the subclass's mapped array in this parameter order, which differs from their
   * slot order, so both must change together.
   */
  protected TabDrawerViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton closeAllOtherTabsButton, ImageButton newTabButton, ImageButton restoreAllTabsButton, ImageButton restoreTabButton, RecyclerView tabsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeAllOtherTabsButton = closeAllOtherTabsButton;
    this.newTabButton = newTabButton;
    this.restoreAllTabsButton = restoreAllTabsButton;
    this.restoreTabButton = restoreTabButton;
    this.tabsList = tabsList;
  }

  /**
   * Implementations store the handler in mTab and mark the binding dirty so a rebind is requested.
   */
  public abstract void setTab(TabsActionHandler tab);
}
