/*
 * The licence layout's root is itself the WebView, so binding is only a cast of the given view and
 * no children are looked up. A root of another class throws ClassCastException.
 */
package uk.co.prilano.horizon.ui.screens.about.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

/** The view of fragment_license: the web view showing the licence text. */
public final class FragmentLicenseBinding implements ViewBinding {
    public final WebView webview;

    private FragmentLicenseBinding(WebView webview) {
        this.webview = webview;
    }

    @Override
    public WebView getRoot() {
        return webview;
    }

    public static FragmentLicenseBinding bind(View rootView) {
        return new FragmentLicenseBinding((WebView) rootView);
    }
}
