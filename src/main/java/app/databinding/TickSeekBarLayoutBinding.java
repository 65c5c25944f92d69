/*
 * Binds the views of the layout resource LayoutIds.tickSeekBarLayout, including a TickSeekBar, two
 * switches and a divider, to typed final fields. Both inflate overloads create the tree and pass
 * its root to bind. bind also accepts a root the caller inflated. bind searches 18 ids in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. The root must be a
 * ConstraintLayout. The ids imageView, textView, nestedScrollView and divider are also used by
 * RangeSeekBarLayoutBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.warkiz.tickseekbar.TickSeekBar;

import io.ixrefen.app.view.VectorSupportTextView;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class TickSeekBarLayoutBinding {
  /**
   * The view passed to bind, returned by getRoot. It is cast to ConstraintLayout only after every
   * child lookup succeeds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TickSeekBar tickSeekBar;

  @NonNull
  public final SwitchMaterial switchMaterial1;

  @NonNull
  public final SwitchMaterial switchMaterial2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final VectorSupportTextView vectorTextView1;

  @NonNull
  public final VectorSupportTextView vectorTextView2;

  @NonNull
  public final View divider;

  /**
   * Private so that instances exist only through bind. Parameters follow bind's lookup order, so
   * every field is non-null.
   */
  private TickSeekBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout1, @NonNull Guideline guidelineFirst,
      @NonNull Guideline guidelineSecond, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearLayout2,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull FrameLayout frameLayout2,
      @NonNull NestedScrollView nestedScrollView, @NonNull TickSeekBar tickSeekBar,
      @NonNull SwitchMaterial switchMaterial1, @NonNull SwitchMaterial switchMaterial2,
      @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull VectorSupportTextView vectorTextView1,
      @NonNull VectorSupportTextView vectorTextView2, @NonNull View divider) {
    this.rootView = rootView;
    this.frameLayout1 = frameLayout1;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.imageView = imageView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.frameLayout2 = frameLayout2;
    this.nestedScrollView = nestedScrollView;
    this.tickSeekBar = tickSeekBar;
    this.switchMaterial1 = switchMaterial1;
    this.switchMaterial2 = switchMaterial2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.vectorTextView1 = vectorTextView1;
    this.vectorTextView2 = vectorTextView2;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TickSeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no layout parameters from a container are applied and the root stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TickSeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. The parent is used only
    // for layout params, and attaching is done separately below.
    View root = inflater.inflate(LayoutIds.tickSeekBarLayout, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static TickSeekBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Here the search starts with frameLayout1, before the guidelines, which differs from the
      // range binding's order. When views are missing, the one reported is the first absent in
      // this sequence. For example, with frameLayout1 present and both guidelines absent, the
      // message names WidgetIds.tickGuidelineFirst.
      id = WidgetIds.tickFrameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = WidgetIds.tickGuidelineFirst;
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = WidgetIds.tickGuidelineSecond;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      // Unprefixed id shared with RangeSeekBarLayoutBinding. Changing it in either layout affects
      // both bindings.
      id = WidgetIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.tickLinearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = WidgetIds.tickLinearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = WidgetIds.tickTextView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = WidgetIds.tickTextView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = WidgetIds.tickFrameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      // Another id shared with the range binding.
      id = WidgetIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The generic return of findChildViewById is cast to TickSeekBar at this assignment. A
      // different view type under this id throws ClassCastException rather than reaching the
      // missing-view message.
      id = WidgetIds.tickSeekBar;
      TickSeekBar tickSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (tickSeekBar == null) {
        break missingId;
      }

      id = WidgetIds.tickSwitchMaterial1;
      SwitchMaterial switchMaterial1 = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial1 == null) {
        break missingId;
      }

      id = WidgetIds.tickSwitchMaterial2;
      SwitchMaterial switchMaterial2 = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial2 == null) {
        break missingId;
      }

      id = WidgetIds.tickTextView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The shared WidgetIds.textView is bound to textView4 here but to textView1 in
      // RangeSeekBarLayoutBinding, so field names do not match id names.
      id = WidgetIds.textView;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = WidgetIds.tickVectorTextView1;
      VectorSupportTextView vectorTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView1 == null) {
        break missingId;
      }

      id = WidgetIds.tickVectorTextView2;
      VectorSupportTextView vectorTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView2 == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id satisfies the check.
      id = WidgetIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Runs only after all 18 lookups return non-null. The root cast is the last point of
      // failure.
      return new TickSeekBarLayoutBinding((ConstraintLayout) rootView, frameLayout1, guidelineFirst,
          guidelineSecond, imageView, linearLayout1, linearLayout2, textView1, textView2,
          frameLayout2, nestedScrollView, tickSeekBar, switchMaterial1, switchMaterial2, textView3,
          textView4, vectorTextView1, vectorTextView2, divider);
    }
    // getResourceName gives the package:type/entry form of the id. An id that is not a resource
    // makes it throw Resources.NotFoundException instead of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
