/*
 * Abstract binding for the bookmark drawer layout. Callers get an instance through inflate, and a
 * concrete subclass supplies the views it finds in that layout.
 */
package acr.browser.lightning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import io.norrolix.mobile.android.full.download.x86.R;

public abstract class BookmarkDrawerBinding extends ViewDataBinding {

  /**
   * Inflates R.layout.bookmark_drawer_view with the default binding component and casts the result
   * to this type. attachToRoot decides whether the inflated view is added to root.
   */
  public static BookmarkDrawerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (BookmarkDrawerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bookmark_drawer_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the views that the subclass picked out of its mapped array. Only the component, root
   * and field count go on to ViewDataBinding.
   */
  protected BookmarkDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView bookmarkBackButton, RecyclerView bookmarkListView, LinearLayout bookmarkTitleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
