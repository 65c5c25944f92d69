/*
 * Binds the profile_form layout: a ConstraintLayout root with an image, four MaterialButtons, a
 * card, three icons, a text input with its layout, five text views and an inner ConstraintLayout.
 * inflate creates the tree and passes its root to bind. bind runs seventeen lookups in a fixed
 * order, and each one must succeed before the next is tried. The first absent view leaves its id
 * in id and ends bind with a NullPointerException naming it. Only a tree in which every view
 * exists and matches its cast type yields a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class ProfileFormBinding {
  /**
   * The layout root; getRoot returns it, and it is distinct from contentLayout.
   */
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final CardView cardView;

  public final TextView titleText;

  public final MaterialButton confirmButton;

  public final MaterialButton closeButton;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView middleIcon;

  public final AppCompatImageView rightIcon;

  public final TextView subtitleText;

  public final TextInputEditText inputEditText;

  public final TextInputLayout inputLayout;

  public final TextView labelText;

  public final TextView valueText;

  public final TextView hintText;

  /**
   * A child found under WidgetIds.form_content. Unlike the similar field in some other bindings,
   * it is not the root.
   */
  public final ConstraintLayout contentLayout;

  private ProfileFormBinding(ConstraintLayout rootView, ImageView imageView,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      CardView cardView, TextView titleText,
      MaterialButton confirmButton, MaterialButton closeButton,
      AppCompatImageView leftIcon, AppCompatImageView middleIcon,
      AppCompatImageView rightIcon, TextView subtitleText,
      TextInputEditText inputEditText, TextInputLayout inputLayout,
      TextView labelText, TextView valueText, TextView hintText,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.cardView = cardView;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.leftIcon = leftIcon;
    this.middleIcon = middleIcon;
    this.rightIcon = rightIcon;
    this.subtitleText = subtitleText;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.contentLayout = contentLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileFormBinding inflate(LayoutInflater inflater) {
    // Passing a null parent with attachToParent false never reaches addView, so this overload
    // cannot fail there.
    return inflate(inflater, null, false);
  }

  public static ProfileFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand below, so the returned root is always the
    // form's own root.
    final var root = inflater.inflate(LayoutIds.profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileFormBinding bind(View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The order of these lookups sets which id is reported when several views are missing. For
      // example, if profile_image and primary_button are both absent, the error names
      // profile_image.
      id = WidgetIds.profile_image;
      final var imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.primary_button;
      // Each button lookup casts to MaterialButton. A plain Button under one of these ids throws
      // ClassCastException rather than the missing-view error.
      final var primaryButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = WidgetIds.secondary_button;
      final var secondaryButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = WidgetIds.profile_card;
      final var cardView = (CardView)ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = WidgetIds.form_title;
      final var titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.confirm_button;
      final var confirmButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = WidgetIds.close_button;
      final var closeButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = WidgetIds.left_icon;
      // The three icons must be AppCompatImageView, while the profile image above only needs to be
      // an ImageView.
      final var leftIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = WidgetIds.middle_icon;
      final var middleIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (middleIcon == null) {
        break missingId;
      }

      id = WidgetIds.right_icon;
      final var rightIcon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = WidgetIds.form_subtitle;
      final var subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = WidgetIds.form_input;
      // The edit text lives under WidgetIds.form_input. Its surrounding layout uses
      // WidgetIds.input_layout, the same constant InputFieldBinding looks up.
      final var inputEditText = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = WidgetIds.input_layout;
      final var inputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = WidgetIds.form_label;
      final var labelText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = WidgetIds.form_value;
      final var valueText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = WidgetIds.form_hint;
      final var hintText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = WidgetIds.form_content;
      // The inner layout is the last view checked, so a form missing only this view fails after
      // sixteen successful lookups.
      final var contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast happens only here. A root that is not a ConstraintLayout fails after all
      // seventeen lookups have passed.
      return new ProfileFormBinding((ConstraintLayout) rootView, imageView, primaryButton,
          secondaryButton, cardView, titleText, confirmButton, closeButton, leftIcon, middleIcon,
          rightIcon, subtitleText, inputEditText, inputLayout, labelText, valueText, hintText,
          contentLayout);
    }
    // id still holds the constant of the failed lookup. For example, if only form_hint is absent,
    // id is WidgetIds.form_hint and its resource name ends the message.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
