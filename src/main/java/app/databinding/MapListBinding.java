/*
 * Binds the views of the map list layout to typed fields, either by inflating that layout or by
 * wrapping a root that already exists; both routes end in bind. bind resolves eight required
 * children by id, in the order the fields are declared, and casts each one to its widget type. It
 * builds the binding only when none is missing. The two inflate overloads differ only in whether
 * the new root is added to a parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.ixrefen.app.view.OMTMapView;

import app.di.LayoutIds;
import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

public final class MapListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final OMTMapView mapView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View divider;

  private MapListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull RecyclerView thirdList, @NonNull ConstraintLayout container,
      @NonNull OMTMapView mapView, @NonNull ImageView iconImage, @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.container = container;
    this.mapView = mapView;
    this.iconImage = iconImage;
    this.divider = divider;
  }

  /**
   * Returns the same view that bind received, typed as ConstraintLayout; after inflate this is the
   * new layout root, not the parent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attaching, so the root gets no layout parameters from
   * a parent and the caller must add it to a view tree.
   */
  @NonNull
  public static MapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachToRoot stays false so the new root is returned; attaching, when asked, is done by
    // addView below.
    View root = inflater.inflate(LayoutIds.mapList, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, a missing view is reported only after the root
    // is already in the parent.
    return bind(root);
  }

  /**
   * Accepts any root that holds these eight ids; the root itself is cast to ConstraintLayout only
   * at the end, after all eight lookups have succeeded.
   */
  @NonNull
  public static MapListBinding bind(@NonNull View rootView) {
    int id;
    // The first required child that is missing leaves the block and its id is reported.
    missingId: {
      id = WidgetIds.listTitleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = WidgetIds.firstList;
      RecyclerView firstList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = WidgetIds.secondList;
      RecyclerView secondList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = WidgetIds.thirdList;
      RecyclerView thirdList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = WidgetIds.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = WidgetIds.listMapView;
      // The cast requires the view under this id to be an OMTMapView or a subclass; any other type
      // throws ClassCastException rather than the missing-view error.
      OMTMapView mapView = (OMTMapView) ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = WidgetIds.listIconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = WidgetIds.listDivider;
      // Kept as a plain View with no cast, so any widget type under this id passes.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new MapListBinding((ConstraintLayout) rootView, titleText, firstList, secondList,
          thirdList, container, mapView, iconImage, divider);
    }
    // Reached only through a break, with id holding the lookup that returned null; for example, if
    // the title and three lists exist but the container does not, the message names the container
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
