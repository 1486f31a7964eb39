/*
 * Concrete tab drawer binding that sends clicks on four action buttons to a TabsActionHandler. The
 * constructor maps the views into a six-slot array with no id map, tags every root with this
 * binding and creates one OnClickCallback per button, each with a source id from 1 to 4. The first
 * pass, under bit 0x2, sets each button's label and listener. handleClick then forwards clicks to
 * whatever mTab holds at that time. Dirty flags are one long guarded by this object's lock.
 */
package acr.browser.lightning.databinding;

import acr.browser.lightning.binding.ViewBindingAdapters;
import acr.browser.lightning.generated.callback.ClickHandler;
import acr.browser.lightning.generated.callback.OnClickCallback;
import acr.browser.lightning.tabs.TabsActionHandler;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.norrolix.mobile.android.full.download.x86.R;

public class TabDrawerViewBindingImpl extends TabDrawerViewBinding implements ClickHandler  {

  // views
  private final LinearLayout rootLayout;
  // listeners
  private final View.OnClickListener restoreTabListener;
  /**
   * These listeners and restoreTabListener are built once in the constructor and reused by every
   * pass.
   */
  private final View.OnClickListener newTabListener;
  private final View.OnClickListener closeAllOtherTabsListener;
  private final View.OnClickListener restoreAllTabsListener;

  public TabDrawerViewBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
    // With a null id map, every view in slots 1 to 5 is found through its binding tag rather than
    // its resource id.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, null));
  }
  private TabDrawerViewBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] oldVars) {
    // Slots are 0 root, 1 close all others, 2 restore all, 3 restore tab, 4 new tab and 5 tabs
    // list. The arguments follow the parent constructor's order.
    super(bindingComponent, roots[0], 0, (android.widget.ImageButton) oldVars[1], (android.widget.ImageButton) oldVars[4], (android.widget.ImageButton) oldVars[2], (android.widget.ImageButton) oldVars[3], (androidx.recyclerview.widget.RecyclerView) oldVars[5]
        );
    this.closeAllOtherTabsButton.setTag(null);
    this.newTabButton.setTag(null);
    this.restoreAllTabsButton.setTag(null);
    this.restoreTabButton.setTag(null);
    this.rootLayout = (LinearLayout) oldVars[0];
    this.rootLayout.setTag(null);
    // The list's tag is cleared as well, because it too was located by tag during mapping.
    this.tabsList.setTag(null);
    // Tags each root so DataBindingUtil.getBinding returns this binding from any of them.
    for(View view: roots) {
        view.setTag(R.id.dataBinding, this);
    }
    // Ids must match handleClick's cases: 1 close all others, 2 restore all, 3 restore tab, 4 new
    // tab.
    restoreTabListener = new OnClickCallback(this, 3);
    newTabListener = new OnClickCallback(this, 4);
    closeAllOtherTabsListener = new OnClickCallback(this, 1);
    restoreAllTabsListener = new OnClickCallback(this, 2);
    synchronized(this) {
        // Only bit 0x2 drives the labels and listeners in executeBindings, so the first pass
        // applies them.
        this.dirtyFlags = 0x2l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the flags under the lock, then uses the copy, so a bit set while the
        // pass runs survives for the next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2l) != 0) {
        // Until this branch runs once, none of the four buttons has this binding's click listener.
        ViewBindingAdapters.setLabel(this.closeAllOtherTabsButton, this.closeAllOtherTabsButton.getResources().getString( R.string.action_close_all_other_tabs));
        this.closeAllOtherTabsButton.setOnClickListener(this.closeAllOtherTabsListener);
        ViewBindingAdapters.setLabel(this.newTabButton, this.newTabButton.getResources().getString( R.string.action_new_tab));
        this.newTabButton.setOnClickListener(this.newTabListener);
        ViewBindingAdapters.setLabel(this.restoreAllTabsButton, this.restoreAllTabsButton.getResources().getString( R.string.action_restore_all_tabs));
        this.restoreAllTabsButton.setOnClickListener(this.restoreAllTabsListener);
        ViewBindingAdapters.setLabel(this.restoreTabButton, this.restoreTabButton.getResources().getString( R.string.action_restore_tab));
        this.restoreTabButton.setOnClickListener(this.restoreTabListener);
    }
  }

  // dirtyFlags
  private  long dirtyFlags = 0xffffffffffffffffl;

  @Override
  public void setTab(TabsActionHandler tab) {
    // The handler is stored before the flag is raised. handleClick reads mTab on each click, so
    // the new handler serves the next click.
    this.mTab = tab;
    synchronized(this) {
        dirtyFlags |= 0x1l;
    }
    requestRebind();
  }
  /**
   * For example, a tap on the restore tab button comes in with sourceId 3 and, with mTab and the
   * view non-null, calls mTab.onButtonClick with that button's view id. A null handler or view, or
   * an unknown id, drops the click.
   */
  @Override
  public final void handleClick(int sourceId , View callbackArg_0) {
      // tab
      TabsActionHandler tab20 = mTab;
      // tab != null
      boolean tabJavaLangObjectNull40 = false;
      // tab
      TabsActionHandler tab91 = mTab;
      // tab != null
      boolean tabJavaLangObjectNull117 = false;
      // tab
      TabsActionHandler tab130 = mTab;
      // tab != null
      boolean tabJavaLangObjectNull139 = false;
      // tab
      TabsActionHandler tab161 = mTab;
      // tab != null
      boolean tabJavaLangObjectNull169 = false;

      // The locals above each hold one read of mTab, so the check and the call in a branch see the
      // same handler.
      switch(sourceId) {
          case 1: {
              // tab != null
              tabJavaLangObjectNull40 = (tab20) != (null);
              if (tabJavaLangObjectNull40) {
                  // callback != null
                  if (callbackArg_0 != null) {
                      tab20.onButtonClick(callbackArg_0.getId());
                  }
              }
              break;
          }
          case 3: {
              // tab != null
              tabJavaLangObjectNull117 = (tab91) != (null);
              if (tabJavaLangObjectNull117) {
                  // callback != null
                  if (callbackArg_0 != null) {
                      tab91.onButtonClick(callbackArg_0.getId());
                  }
              }
              break;
          }
          case 2: {
              // tab != null
              tabJavaLangObjectNull139 = (tab130) != (null);
              if (tabJavaLangObjectNull139) {
                  // callback != null
                  if (callbackArg_0 != null) {
                      tab130.onButtonClick(callbackArg_0.getId());
                  }
              }
              break;
          }
          case 4: {
              // tab != null
              tabJavaLangObjectNull169 = (tab161) != (null);
              if (tabJavaLangObjectNull169) {
                  // callback != null
                  if (callbackArg_0 != null) {
                      tab161.onButtonClick(callbackArg_0.getId());
                  }
              }
              break;
          }
      }
  }
}
