/*
 * Base for bindings that keep no view fields; it passes the component, root and observed-field
 * count to ViewDataBinding.
 */
package acr.browser.lightning.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractViewBinding extends ViewDataBinding {


  protected AbstractViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
