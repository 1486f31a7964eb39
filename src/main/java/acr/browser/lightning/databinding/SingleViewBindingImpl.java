/*
 * Binding for a layout whose only mapped view is its root. The constructor maps one slot, tags the
 * root with this binding and requests a pass; that pass just clears the dirty flags, since nothing
 * is bound.
 */
package acr.browser.lightning.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.norrolix.mobile.android.full.download.x86.R;

public class SingleViewBindingImpl extends AbstractViewBinding  {

  // views
  private final View rootView;

  public SingleViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // With one slot and no id map, mapBindings returns just the root at index 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null));
  }
  private SingleViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] oldVars) {
    super(bindingComponent, root, 0);
    this.rootView = (View) oldVars[0];
    this.rootView.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized(this) {
        // Marks one pending pass, so hasPendingBindings stays true until executeBindings runs.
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

    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  // dirtyFlags
  private  long dirtyFlags = 0xffffffffffffffffl;
}
