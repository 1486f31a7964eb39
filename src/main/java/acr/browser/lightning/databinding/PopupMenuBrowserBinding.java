/*
 * Abstract binding for the browser popup menu. inflate builds it without a parent, and the five
 * navigation image buttons are public final fields for callers to wire up. The header, the menu
 * item buttons and the close button pass through the constructor without being stored here.
 */
package acr.browser.lightning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.norrolix.mobile.android.full.download.x86.R;

public abstract class PopupMenuBrowserBinding extends ViewDataBinding {

  public final ImageButton backButton;
  public final ImageButton bookmarksButton;
  public final ImageButton forwardButton;
  public final ImageButton homepageButton;
  public final ImageButton reloadButton;

  /**
   * Passes a null parent and attachToRoot false, so the returned root has no parent and gets no
   * layout params from one. The caller decides where to show it.
   */
  public static PopupMenuBrowserBinding inflate(LayoutInflater inflater) {
    return (PopupMenuBrowserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.popup_menu_browser, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The subclass supplies every view from its mapped array. Its casts must follow this parameter
   * order, so the two change together.
   */
  protected PopupMenuBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount, Button closeBrowser, LinearLayout header, Button menuItemAddBookmark, Button menuItemAddToHome, Button menuItemDownloads, Button menuItemFind, Button menuItemHistory, Button menuItemNewTab, Button menuItemReaderMode, Button menuItemSettings, Button menuItemShare, ImageButton backButton, ImageButton bookmarksButton, ImageButton forwardButton, ImageButton homepageButton, ImageButton reloadButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.bookmarksButton = bookmarksButton;
    this.forwardButton = forwardButton;
    this.homepageButton = homepageButton;
    this.reloadButton = reloadButton;
  }
}
