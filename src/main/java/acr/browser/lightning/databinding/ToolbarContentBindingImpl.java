/*
 * Concrete toolbar content binding. The constructor maps seven slots, hands the views to the
 * parent's fields, tags the root with this binding and asks for a first pass. That pass, under bit
 * 0x1, gives the four navigation buttons and the tab count view labels from string resources.
 * Dirty flags are one long guarded by this object's lock.
 */
package acr.browser.lightning.databinding;

import acr.browser.lightning.binding.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.norrolix.mobile.android.full.download.x86.R;

public class ToolbarContentBindingImpl extends ToolbarContentBinding  {

  /**
   * Only the more button is found by resource id, at slot 6. Slots 1 to 5 are tagged views, and
   * slot 0 is the root.
   */
  private static final SparseIntArray sViewIds;
  static {
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.button_more, 6);
  }
  // views
  private final LinearLayout rootLayout;

  public ToolbarContentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots cover the root, five tagged views and the id-mapped more button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sViewIds));
  }
  private ToolbarContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] oldVars) {
    // Slots are 1 reload, 2 back, 3 forward, 4 home, 5 tab count and 6 more. The arguments follow
    // the parent constructor's order instead.
    super(bindingComponent, root, 0, (android.widget.ImageButton) oldVars[2], (android.widget.ImageButton) oldVars[3], (android.widget.ImageButton) oldVars[6], (android.widget.ImageButton) oldVars[1], (android.widget.ImageButton) oldVars[4], (acr.browser.lightning.icon.TabCountView) oldVars[5]
        );
    // Clears the tags that mapping used to locate these views. The views stay reachable through
    // the fields.
    this.backButton.setTag(null);
    this.forwardButton.setTag(null);
    this.reloadButton.setTag(null);
    this.homeButton.setTag(null);
    this.rootLayout = (LinearLayout) oldVars[0];
    this.rootLayout.setTag(null);
    this.tabCountView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 0x1 is the one executeBindings tests, so the first pass sets the labels.
        this.dirtyFlags = 0x1l;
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
        // Snapshots and clears the flags under the lock, so a bit set during the pass remains for
        // the next one.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1l) != 0) {
        ViewBindingAdapters.setLabel(this.backButton, this.backButton.getResources().getString( R.string.action_back));
        ViewBindingAdapters.setLabel(this.forwardButton, this.forwardButton.getResources().getString( R.string.action_forward));
        ViewBindingAdapters.setLabel(this.reloadButton, this.reloadButton.getResources().getString( R.string.action_reload));
        ViewBindingAdapters.setLabel(this.homeButton, this.homeButton.getResources().getString( R.string.home));
        // setLabel is applied to the TabCountView as well as the buttons, so the adapter must
        // accept that view type.
        ViewBindingAdapters.setLabel(this.tabCountView, this.tabCountView.getResources().getString( R.string.tabs));
    }
  }

  // dirtyFlags
  private  long dirtyFlags = 0xffffffffffffffffl;
}
