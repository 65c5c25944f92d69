/*
 * Binds a panel whose four required children are each the root of an included item layout, and
 * wraps every one in an AvatarItemBinding. bind looks the four up by id in order and builds each
 * nested binding as soon as its root is found. It then casts the panel root to ConstraintLayout.
 * The first id that is not found ends the lookup with an exception naming it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

public final class QuadPanelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarItemBinding firstItem;

  @NonNull
  public final AvatarItemBinding secondItem;

  @NonNull
  public final AvatarItemBinding thirdItem;

  @NonNull
  public final AvatarItemBinding fourthItem;

  /**
   * Private, so bind is the only way to get an instance; it just stores the four item bindings.
   */
  private QuadPanelBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarItemBinding firstItem,
      @NonNull AvatarItemBinding secondItem, @NonNull AvatarItemBinding thirdItem,
      @NonNull AvatarItemBinding fourthItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
  }

  @NonNull
  public static QuadPanelBinding bind(@NonNull View rootView) {
    int id;
    // The first required child that is missing leaves the block and its id is reported.
    missingId: {
      id = WidgetIds.firstItem;
      // Looked up as a plain View because only its presence is checked before it is passed to
      // AvatarItemBinding.bind.
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // Built before the next id is checked, so an exception from AvatarItemBinding.bind for this
      // item leaves the method before a missing secondItem could be reported.
      AvatarItemBinding binding_firstItem = AvatarItemBinding.bind(firstItem);

      id = WidgetIds.secondItem;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      AvatarItemBinding binding_secondItem = AvatarItemBinding.bind(secondItem);

      id = WidgetIds.thirdItem;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      AvatarItemBinding binding_thirdItem = AvatarItemBinding.bind(thirdItem);

      id = WidgetIds.fourthItem;
      View fourthItem = ViewBindings.findChildViewById(rootView, id);
      if (fourthItem == null) {
        break missingId;
      }
      AvatarItemBinding binding_fourthItem = AvatarItemBinding.bind(fourthItem);

      // The root is cast only after all four items are bound; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new QuadPanelBinding((ConstraintLayout) rootView, binding_firstItem, binding_secondItem,
          binding_thirdItem, binding_fourthItem);
    }
    // Reached only by a break, with id holding the item whose lookup returned null; for example,
    // if the first two items exist and the third does not, the message names the third item's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
