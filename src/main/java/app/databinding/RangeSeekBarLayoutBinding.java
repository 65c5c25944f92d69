/*
 * Binds the views of the layout resource LayoutIds.rangeSeekBarLayout to 34 typed final fields:
 * guidelines, layouts, switches, text views, a RangeSeekBarView and a divider. Both inflate
 * overloads create the tree and pass its root to bind. bind can also take a root the caller
 * inflated. bind looks up each child in a fixed order and stops at the first id it cannot find. It
 * then builds the binding only if all lookups succeeded and the root casts to ConstraintLayout.
 * Several ids used here are also used by TickSeekBarLayoutBinding, namely imageView, textView,
 * nestedScrollView and divider, so both layouts must define them.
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
import com.mohammedalaa.seekbar.RangeSeekBarView;

import io.ixrefen.app.view.VectorSupportTextView;
import app.di.LayoutIds;
import app.di.WidgetIds;

public final class RangeSeekBarLayoutBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout, and getRoot returns it. The cast
   * happens only after all child lookups, so a root of another type fails with ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final SwitchMaterial switchMaterial1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final SwitchMaterial switchMaterial2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final SwitchMaterial switchMaterial3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RangeSeekBarView rangeSeekBar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final VectorSupportTextView vectorTextView1;

  @NonNull
  public final VectorSupportTextView vectorTextView2;

  @NonNull
  public final VectorSupportTextView vectorTextView3;

  @NonNull
  public final VectorSupportTextView vectorTextView4;

  @NonNull
  public final VectorSupportTextView vectorTextView5;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final VectorSupportTextView vectorTextView6;

  @NonNull
  public final VectorSupportTextView vectorTextView7;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final VectorSupportTextView vectorTextView8;

  @NonNull
  public final View divider;

  /**
   * Private so that bind is the only way to get an instance. Its parameter order matches the order
   * in which bind looks the views up.
   */
  private RangeSeekBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineFirst, @NonNull Guideline guidelineSecond,
      @NonNull ImageView imageView, @NonNull FrameLayout frameLayout1,
      @NonNull SwitchMaterial switchMaterial1, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull FrameLayout frameLayout2, @NonNull SwitchMaterial switchMaterial2,
      @NonNull FrameLayout frameLayout3, @NonNull SwitchMaterial switchMaterial3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull LinearLayout linearLayout8, @NonNull NestedScrollView nestedScrollView,
      @NonNull RangeSeekBarView rangeSeekBar, @NonNull TextView textView1,
      @NonNull VectorSupportTextView vectorTextView1,
      @NonNull VectorSupportTextView vectorTextView2,
      @NonNull VectorSupportTextView vectorTextView3,
      @NonNull VectorSupportTextView vectorTextView4,
      @NonNull VectorSupportTextView vectorTextView5, @NonNull TextView textView2,
      @NonNull VectorSupportTextView vectorTextView6,
      @NonNull VectorSupportTextView vectorTextView7, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull VectorSupportTextView vectorTextView8, @NonNull View divider) {
    this.rootView = rootView;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.imageView = imageView;
    this.frameLayout1 = frameLayout1;
    this.switchMaterial1 = switchMaterial1;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.frameLayout2 = frameLayout2;
    this.switchMaterial2 = switchMaterial2;
    this.frameLayout3 = frameLayout3;
    this.switchMaterial3 = switchMaterial3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.nestedScrollView = nestedScrollView;
    this.rangeSeekBar = rangeSeekBar;
    this.textView1 = textView1;
    this.vectorTextView1 = vectorTextView1;
    this.vectorTextView2 = vectorTextView2;
    this.vectorTextView3 = vectorTextView3;
    this.vectorTextView4 = vectorTextView4;
    this.vectorTextView5 = vectorTextView5;
    this.textView2 = textView2;
    this.vectorTextView6 = vectorTextView6;
    this.vectorTextView7 = vectorTextView7;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.vectorTextView8 = vectorTextView8;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout parameters that depend on a containing view are not applied to the
   * root and nothing is attached. The caller must add getRoot to a container itself.
   */
  @NonNull
  public static RangeSeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RangeSeekBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater only reads layout params from parent.
    // Attaching is done by hand below, which keeps the returned view the layout root rather than
    // the parent.
    View root = inflater.inflate(LayoutIds.rangeSeekBarLayout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException
    // before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }

    // bind runs after any attach, so a missing child throws only once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static RangeSeekBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each lookup assigns id before searching, so whatever value id holds at a break is the
      // failing one. If several views are absent, only the first in this order is reported. For
      // example, if both guidelines exist but the image view does not, the message names
      // WidgetIds.imageView and later views are never searched.
      id = WidgetIds.rangeGuidelineFirst;
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = WidgetIds.rangeGuidelineSecond;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      // This id has no range prefix and is shared with TickSeekBarLayoutBinding, so renaming it in
      // one layout affects the other binding too.
      id = WidgetIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.rangeFrameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = WidgetIds.rangeSwitchMaterial1;
      SwitchMaterial switchMaterial1 = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial1 == null) {
        break missingId;
      }

      id = WidgetIds.rangeLinearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = WidgetIds.rangeLinearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = WidgetIds.rangeLinearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = WidgetIds.rangeFrameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = WidgetIds.rangeSwitchMaterial2;
      SwitchMaterial switchMaterial2 = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial2 == null) {
        break missingId;
      }

      id = WidgetIds.rangeFrameLayout3;
      FrameLayout frameLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout3 == null) {
        break missingId;
      }

      id = WidgetIds.rangeSwitchMaterial3;
      SwitchMaterial switchMaterial3 = ViewBindings.findChildViewById(rootView, id);
      if (switchMaterial3 == null) {
        break missingId;
      }

      id = WidgetIds.rangeLinearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = WidgetIds.rangeLinearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = WidgetIds.rangeLinearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = WidgetIds.rangeLinearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = WidgetIds.rangeLinearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      // The id is shared with TickSeekBarLayoutBinding, like imageView and divider.
      id = WidgetIds.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to RangeSeekBarView happens at this assignment.
      // A view of another type under this id throws ClassCastException instead of being reported
      // as missing.
      id = WidgetIds.rangeSeekBar;
      RangeSeekBarView rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      // The shared WidgetIds.textView backs textView1 here, while TickSeekBarLayoutBinding binds
      // the same id to its textView4. Field numbers do not follow id names.
      id = WidgetIds.textView;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = WidgetIds.rangeVectorTextView1;
      VectorSupportTextView vectorTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView1 == null) {
        break missingId;
      }

      id = WidgetIds.rangeVectorTextView2;
      VectorSupportTextView vectorTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView2 == null) {
        break missingId;
      }

      id = WidgetIds.rangeVectorTextView3;
      VectorSupportTextView vectorTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView3 == null) {
        break missingId;
      }

      id = WidgetIds.rangeVectorTextView4;
      VectorSupportTextView vectorTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView4 == null) {
        break missingId;
      }

      id = WidgetIds.rangeVectorTextView5;
      VectorSupportTextView vectorTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView5 == null) {
        break missingId;
      }

      // Text views and vector text views are checked in the order they are interleaved here, which
      // is also the order of the constructor parameters.
      id = WidgetIds.rangeTextView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = WidgetIds.rangeVectorTextView6;
      VectorSupportTextView vectorTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView6 == null) {
        break missingId;
      }

      id = WidgetIds.rangeVectorTextView7;
      VectorSupportTextView vectorTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView7 == null) {
        break missingId;
      }

      id = WidgetIds.rangeTextView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = WidgetIds.rangeTextView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = WidgetIds.rangeTextView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = WidgetIds.rangeTextView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = WidgetIds.rangeVectorTextView8;
      VectorSupportTextView vectorTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (vectorTextView8 == null) {
        break missingId;
      }

      // Declared as a plain View, so any widget type under this id is accepted without a cast
      // failure.
      id = WidgetIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null. The root cast is the last step that
      // can fail.
      return new RangeSeekBarLayoutBinding((ConstraintLayout) rootView, guidelineFirst,
          guidelineSecond, imageView, frameLayout1, switchMaterial1, linearLayout1, linearLayout2,
          linearLayout3, frameLayout2, switchMaterial2, frameLayout3, switchMaterial3, linearLayout4,
          linearLayout5, linearLayout6, linearLayout7, linearLayout8, nestedScrollView,
          rangeSeekBar, textView1, vectorTextView1, vectorTextView2, vectorTextView3,
          vectorTextView4, vectorTextView5, textView2, vectorTextView6, vectorTextView7, textView3,
          textView4, textView5, textView6, vectorTextView8, divider);
    }
    // getResourceName turns the id into its package:type/entry name for the message. If the id is
    // not a known resource it throws Resources.NotFoundException, which replaces the intended
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
