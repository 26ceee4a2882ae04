/*
 * Holds a WebView and two buttons under a ConstraintLayout root, each set once by the constructor;
 * getRoot returns that root as ViewBinding requires.
 */
package ui.webview;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final WebView webView;

    /**
     * The first MaterialButton argument becomes firstButton and the second becomes secondButton,
     * so argument order decides which view each field names.
     */
    public WebViewBinding(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialButton materialButton2, WebView webView) {
        this.root = constraintLayout;
        this.firstButton = materialButton;
        this.secondButton = materialButton2;
        this.webView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.root;
    }
}
