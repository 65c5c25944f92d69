/*
 * Binds the web_page layout: a ConstraintLayout root holding an image, a WebView, a title and a
 * divider. Both inflate overloads create the tree and hand its root to bind. bind looks up the
 * four children in order and stops at the first one that is missing. A binding is returned only
 * when all four exist; otherwise a NullPointerException names the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class WebPageBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final WebView webView;

  public final TextView titleText;

  /**
   * Typed as a plain View, so any view class under WidgetIds.divider is accepted.
   */
  public final View divider;

  private WebPageBinding(ConstraintLayout rootView, ImageView imageView,
      WebView webView, TextView titleText, View divider) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.webView = webView;
    this.titleText = titleText;
    this.divider = divider;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WebPageBinding inflate(LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent supplies layout params to the root.
    return inflate(inflater, null, false);
  }

  public static WebPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root returned and bound is the page's own root.
    final var root = inflater.inflate(LayoutIds.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebPageBinding bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = WidgetIds.web_image;
      final var imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.web_view;
      // The view under web_view must be a WebView; any other class throws ClassCastException here.
      final var webView = (WebView)ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = WidgetIds.web_title;
      final var titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.divider;
      // No cast is applied, so only absence can fail this lookup.
      final var divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children are found.
      return new WebPageBinding((ConstraintLayout) rootView, imageView, webView, titleText, divider);
    }
    // For example, with web_image and web_view present but web_title absent, id is
    // WidgetIds.web_title and the divider is never looked up.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
