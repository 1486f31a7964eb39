/*
 * Concrete popup menu binding. The constructor maps the inflated menu into a 17-slot array, hands
 * the views to the parent's fields, tags the root with this binding and asks for a first pass.
 * When bit 0x1 is dirty, executeBindings sets a label from string resources on each of the five
 * navigation image buttons. Dirty state is one long guarded by this object's lock and shared by
 * the constructor, hasPendingBindings and executeBindings.
 */
package acr.browser.lightning.databinding;

import acr.browser.lightning.binding.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.norrolix.mobile.android.full.download.x86.R;

public class PopupMenuBrowserBindingImpl extends PopupMenuBrowserBinding  {

  /**
   * Slots 6 to 16 hold views found only by resource id. Slots 1 to 5 are the image buttons, which
   * mapping finds by their binding tags, and slot 0 is the root.
   */
  private static final SparseIntArray sViewIds;
  static {
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.header, 6);
    sViewIds.put(R.id.menuItemNewTab, 7);
    sViewIds.put(R.id.menuItemAddBookmark, 8);
    sViewIds.put(R.id.menuItemHistory, 9);
    sViewIds.put(R.id.menuItemDownloads, 10);
    sViewIds.put(R.id.menuItemShare, 11);
    sViewIds.put(R.id.menuItemFind, 12);
    sViewIds.put(R.id.menuItemAddToHome, 13);
    sViewIds.put(R.id.menuItemReaderMode, 14);
    sViewIds.put(R.id.menuItemSettings, 15);
    sViewIds.put(R.id.closeBrowser, 16);
  }
  // views
  private final ConstraintLayout rootLayout;

  public PopupMenuBrowserBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 17 slots hold the root, five tagged image buttons and eleven id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sViewIds));
  }
  private PopupMenuBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] oldVars) {
    // Argument order follows the parent constructor, not slot order. For example, the reload
    // button is slot 1 but the last argument, and the close button is slot 16 but the first.
    super(bindingComponent, root, 0, (android.widget.Button) oldVars[16], (android.widget.LinearLayout) oldVars[6], (android.widget.Button) oldVars[8], (android.widget.Button) oldVars[13], (android.widget.Button) oldVars[10], (android.widget.Button) oldVars[12], (android.widget.Button) oldVars[9], (android.widget.Button) oldVars[7], (android.widget.Button) oldVars[14], (android.widget.Button) oldVars[15], (android.widget.Button) oldVars[11], (android.widget.ImageButton) oldVars[2], (android.widget.ImageButton) oldVars[4], (android.widget.ImageButton) oldVars[3], (android.widget.ImageButton) oldVars[5], (android.widget.ImageButton) oldVars[1]
        );
    this.rootLayout = (ConstraintLayout) oldVars[0];
    this.rootLayout.setTag(null);
    // Clears the tags that mapping used to find the bound buttons. The buttons stay reachable
    // through the fields.
    this.backButton.setTag(null);
    this.bookmarksButton.setTag(null);
    this.forwardButton.setTag(null);
    this.homepageButton.setTag(null);
    this.reloadButton.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Bit 0x1 is the only flag executeBindings tests, so setting it makes the first pass apply
        // the labels.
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
        // Copies and clears the flags under the lock, then works on the copy outside it. A flag
        // raised during the pass therefore stays set for the next pass instead of being wiped.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1l) != 0) {
        // Each label is read from the button's own resources at pass time, so it follows the
        // configuration current at that moment.
        ViewBindingAdapters.setLabel(this.backButton, this.backButton.getResources().getString( R.string.action_back));
        ViewBindingAdapters.setLabel(this.bookmarksButton, this.bookmarksButton.getResources().getString( R.string.action_bookmarks));
        ViewBindingAdapters.setLabel(this.forwardButton, this.forwardButton.getResources().getString( R.string.action_forward));
        ViewBindingAdapters.setLabel(this.homepageButton, this.homepageButton.getResources().getString( R.string.action_show_homepage));
        ViewBindingAdapters.setLabel(this.reloadButton, this.reloadButton.getResources().getString( R.string.action_reload));
    }
  }

  // dirtyFlags
  private  long dirtyFlags = 0xffffffffffffffffl;
}
