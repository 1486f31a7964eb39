/*
 * Maps a bound layout id to its binding class, so inflating one of these layouts through data
 * binding returns the matching binding object. The component is passed unchanged to each binding.
 */
package androidx.databinding;

import acr.browser.lightning.databinding.BookmarkDrawerBindingImpl;
import acr.browser.lightning.databinding.PopupMenuBrowserBindingImpl;
import acr.browser.lightning.databinding.SingleViewBindingImpl;
import acr.browser.lightning.databinding.TabDesktopViewBindingImpl;
import acr.browser.lightning.databinding.TabDrawerViewBindingImpl;
import acr.browser.lightning.databinding.ToolbarContentBindingImpl;

import android.view.View;

import io.norrolix.mobile.android.full.download.x86.R;

/**
 * The app's layout-to-binding mapper: creates the binding of each bound layout for its root view.
 */
public class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            // One case per bound layout; a new bound layout needs its own case here.
            case R.layout.toolbar_content:
                return new ToolbarContentBindingImpl(component, view);
            case R.layout.popup_menu_browser:
                return new PopupMenuBrowserBindingImpl(component, view);
            case R.layout.tab_drawer_view:
                // The two tab layouts use the constructor that takes an array of root views, which
                // here holds just the one view.
                return new TabDrawerViewBindingImpl(component, new View[] {view});
            case R.layout.tab_desktop_view:
                return new TabDesktopViewBindingImpl(component, new View[] {view});
            case R.layout.bookmark_drawer_view:
                return new BookmarkDrawerBindingImpl(component, view);
            case R.layout.list_item:
                return new SingleViewBindingImpl(component, view);
            default:
                // Layouts not listed here get no binding.
                return null;
        }
    }
}
