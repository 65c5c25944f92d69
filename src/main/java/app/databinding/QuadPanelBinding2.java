/*
 * Binds a layout whose four panel children each get their own nested ShapeableImageLayoutBinding,
 * returned together with the root. bind handles the panels in order from one to four, binding each
 * right after finding it, and throws on the first panel it cannot find, naming that panel's
 * resource.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

public final class QuadPanelBinding2 {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Each panel field holds a nested binding rather than a View, created in bind from the child
   * with the matching ID.
   */
  @NonNull
  public final ShapeableImageLayoutBinding panelOne;

  @NonNull
  public final ShapeableImageLayoutBinding panelTwo;

  @NonNull
  public final ShapeableImageLayoutBinding panelThree;

  @NonNull
  public final ShapeableImageLayoutBinding panelFour;

  private QuadPanelBinding2(@NonNull ConstraintLayout root, @NonNull ShapeableImageLayoutBinding panelOne,
      @NonNull ShapeableImageLayoutBinding panelTwo, @NonNull ShapeableImageLayoutBinding panelThree,
      @NonNull ShapeableImageLayoutBinding panelFour) {
    this.root = root;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
  }

  @NonNull
  public static QuadPanelBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = WidgetIds.panelOne;
      View panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }
      // Binding happens before the next lookup, so if this nested bind throws, panelTwo to
      // panelFour are never searched for.
      ShapeableImageLayoutBinding binding_panelOne = ShapeableImageLayoutBinding.bind(panelOne);
      id = WidgetIds.panelTwo;
      View panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }
      ShapeableImageLayoutBinding binding_panelTwo = ShapeableImageLayoutBinding.bind(panelTwo);
      id = WidgetIds.panelThree;
      View panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }
      ShapeableImageLayoutBinding binding_panelThree = ShapeableImageLayoutBinding.bind(panelThree);
      id = WidgetIds.panelFour;
      View panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }
      ShapeableImageLayoutBinding binding_panelFour = ShapeableImageLayoutBinding.bind(panelFour);

      return new QuadPanelBinding2((ConstraintLayout) rootView, binding_panelOne, binding_panelTwo,
          binding_panelThree, binding_panelFour);
    }
    // For example, if panelThree is absent, id still holds WidgetIds.panelThree here, so the
    // message names that panel and panelFour is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
