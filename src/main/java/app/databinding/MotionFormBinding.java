/*
 * Binds the motion form layout, whose top-level view is a MotionLayout, to typed fields. inflate
 * builds LayoutIds.motionForm and passes the root to bind. bind looks up twelve children by id,
 * takes the root itself as motionContent, and calls the private constructor, which stores several
 * parameters under field names that differ from the lookup names. The first child that cannot be
 * found ends binding with a NullPointerException that names that child's resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.di.LayoutIds;
import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

public final class MotionFormBinding {
  /**
   * Same object as motionContent, because bind passes the cast root for both; either reference
   * controls the same MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final LinearLayout layoutSuggestion;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final RecyclerView autoCompleteRecyclerView;

  @NonNull
  public final MotionLayout motionContent;

  @NonNull
  public final RecyclerView listTwo;

  @NonNull
  public final RecyclerView listThree;

  @NonNull
  public final NestedScrollView recentLayout;

  @NonNull
  public final TextInputEditText search;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final View back;

  @NonNull
  public final View dividerTwo;

  /**
   * Parameters are named after the lookup ids, but the fields use other names. panelOne becomes
   * layoutSuggestion, panelTwo becomes layoutHistory, listOne becomes autoCompleteRecyclerView,
   * scrollView becomes recentLayout, inputField becomes search, and dividerOne becomes back.
   */
  private MotionFormBinding(@NonNull MotionLayout rootView, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineEnd, @NonNull LinearLayout panelOne, @NonNull LinearLayout panelTwo,
      @NonNull RecyclerView listOne, @NonNull MotionLayout motionContent,
      @NonNull RecyclerView listTwo, @NonNull RecyclerView listThree,
      @NonNull NestedScrollView scrollView, @NonNull TextInputEditText inputField,
      @NonNull TextInputLayout inputLayout, @NonNull View dividerOne, @NonNull View dividerTwo) {
    this.rootView = rootView;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.layoutSuggestion = panelOne;
    this.layoutHistory = panelTwo;
    this.autoCompleteRecyclerView = listOne;
    this.motionContent = motionContent;
    this.listTwo = listTwo;
    this.listThree = listThree;
    this.recentLayout = scrollView;
    this.search = inputField;
    this.inputLayout = inputLayout;
    this.back = dividerOne;
    this.dividerTwo = dividerTwo;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MotionFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still applies the parent's layout params, and the
    // call returns the MotionLayout itself rather than the parent.
    View root = inflater.inflate(LayoutIds.motionForm, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out to the error below.
    int id;
    // id always holds the id of the lookup in progress. After a break, the error path turns it
    // into a resource name.
    missingId: {
      id = WidgetIds.formGuidelineStart;
      Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = WidgetIds.formGuidelineEnd;
      Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = WidgetIds.formPanelOne;
      LinearLayout panelOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = WidgetIds.formPanelTwo;
      LinearLayout panelTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = WidgetIds.formListOne;
      RecyclerView listOne = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listOne == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a MotionLayout throws
      // ClassCastException before formListTwo and the later ids are searched.
      MotionLayout motionContent = (MotionLayout) rootView;

      id = WidgetIds.formListTwo;
      RecyclerView listTwo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listTwo == null) {
        break missingId;
      }

      id = WidgetIds.formListThree;
      RecyclerView listThree = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listThree == null) {
        break missingId;
      }

      id = WidgetIds.formScrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = WidgetIds.formInputField;
      TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = WidgetIds.formInputLayout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Found under formDividerOne but stored in the back field. As a plain View it needs no cast.
      id = WidgetIds.formDividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = WidgetIds.formDividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      // motionContent appears twice because it fills both the private rootView field and the
      // public motionContent field.
      return new MotionFormBinding(motionContent, guidelineStart, guidelineEnd, panelOne,
          panelTwo, listOne, motionContent, listTwo, listThree, scrollView, inputField, inputLayout,
          dividerOne, dividerTwo);
    }
    // Only the earliest missing id in lookup order is reported, even if later children are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
