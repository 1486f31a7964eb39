/*
 * Concrete bookmark drawer binding. The public constructor maps the inflated hierarchy into a
 * four-slot array, and the private one picks views out of it, tags the root with this binding and
 * schedules a first pass. Nothing is bound, so executeBindings only clears the dirty flags.
 * hasPendingBindings reports true until that first pass runs.
 */
package acr.browser.lightning.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.norrolix.mobile.android.full.download.x86.R;

public class BookmarkDrawerBindingImpl extends BookmarkDrawerBinding  {

  /**
   * Maps view resource ids to slots in the array that mapBindings fills. Slot 0 is the root, so
   * the title layout, back button and list take slots 1 to 3.
   */
  private static final SparseIntArray sViewIds;
  static {
    sViewIds = new SparseIntArray();
    sViewIds.put(R.id.bookmark_title_layout, 1);
    sViewIds.put(R.id.bookmark_back_button, 2);
    sViewIds.put(R.id.bookmark_list_view, 3);
  }
  // views
  private final LinearLayout rootLayout;

  public BookmarkDrawerBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Size 4 covers the root plus the three id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sViewIds));
  }
  private BookmarkDrawerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] oldVars) {
    super(bindingComponent, root, 0, (android.widget.ImageView) oldVars[2], (androidx.recyclerview.widget.RecyclerView) oldVars[3], (android.widget.LinearLayout) oldVars[1]
        );
    this.rootLayout = (LinearLayout) oldVars[0];
    // Clears the plain tag that mapping used on the root. The binding itself is stored under
    // R.id.dataBinding on the next line, so DataBindingUtil.getBinding can find it from the root.
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Replaces the all-ones field default with a single bit, which records one pending pass
        // until executeBindings clears it.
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

    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  // dirtyFlags
  private  long dirtyFlags = 0xffffffffffffffffl;
}
