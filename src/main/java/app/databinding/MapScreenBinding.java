/*
 * Gives typed access to the views of the map screen, so callers use fields instead of looking up
 * each child by id. inflate builds the tree from LayoutIds.map_screen, attaches it to a parent if
 * asked, and passes the root to bind. bind resolves every required child under that root in a
 * fixed order. At the first missing child it throws a NullPointerException naming that id;
 * otherwise it hands all views to the private constructor. The result holds only final fields, and
 * getRoot returns the view that was bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.di.LayoutIds;
import app.di.WidgetIds;
import io.ixrefen.app.view.OMTMapView;

public final class MapScreenBinding {
  /**
   * Same view passed to bind, cast to ConstraintLayout; every other field points at one of its
   * descendants.
   */
  private final ConstraintLayout rootView;

  /**
   * Field names do not always match the ids they come from: markerImage is WidgetIds.a1,
   * sixthButton is btn6, contentLayout and bottomCard are cardView1 and cardView2, searchInput is
   * editText2, titleText is textView1, overlayLayout and bottomLayout are v1 and v2, footerLayout
   * is n6.
   */
  public final ImageView markerImage;

  public final Button btn1;

  /**
   * Kept as a plain View because its lookup has no cast, so any widget class the layout uses for
   * this id is accepted.
   */
  public final View btn10;

  public final Button btn2;

  public final Button btn3;

  public final Button btn4;

  public final Button btn5;

  public final Button sixthButton;

  public final CardView contentLayout;

  public final CardView bottomCard;

  public final EditText searchInput;

  public final ImageView imageView;

  public final ImageView imageView11;

  public final ImageView imageView12;

  public final LinearLayout linearLayout1;

  public final LinearLayout linearLayout2;

  public final LinearLayout linearLayout3;

  public final LinearLayout linearLayout4;

  public final OMTMapView mapView;

  public final TextView titleText;

  public final RecyclerView ur1;

  public final RecyclerView ur2;

  public final RecyclerView ur3;

  public final RelativeLayout overlayLayout;

  public final RelativeLayout bottomLayout;

  public final RelativeLayout v3;

  public final RelativeLayout v4;

  public final RelativeLayout v5;

  public final ImageView v6;

  public final TextView v7;

  public final TextView v8;

  public final TextView v9;

  public final TextView n2;

  public final TextView n3;

  public final TextView n4;

  public final ConstraintLayout footerLayout;

  /**
   * Only bind calls this, and bind checks each argument for null before the call. Arguments are
   * positional, so reordering parameters without changing the call in bind would quietly swap
   * views of the same type, such as two TextViews or two RecyclerViews.
   */
  private MapScreenBinding(ConstraintLayout rootView, ImageView a1, Button btn1, View btn10,
      Button btn2, Button btn3, Button btn4, Button btn5, Button btn6,
      CardView cardView1, CardView cardView2, EditText editText2, ImageView imageView,
      ImageView imageView11, ImageView imageView12, LinearLayout linearLayout1,
      LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4,
      OMTMapView mapView, TextView textView1, RecyclerView ur1, RecyclerView ur2,
      RecyclerView ur3, RelativeLayout v1, RelativeLayout v2, RelativeLayout v3,
      RelativeLayout v4, RelativeLayout v5, ImageView v6, TextView v7, TextView v8,
      TextView v9, TextView n2, TextView n3, TextView n4,
      ConstraintLayout n6) {
    this.rootView = rootView;
    this.markerImage = a1;
    this.btn1 = btn1;
    this.btn10 = btn10;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.sixthButton = btn6;
    this.contentLayout = cardView1;
    this.bottomCard = cardView2;
    this.searchInput = editText2;
    this.imageView = imageView;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.mapView = mapView;
    this.titleText = textView1;
    this.ur1 = ur1;
    this.ur2 = ur2;
    this.ur3 = ur3;
    this.overlayLayout = v1;
    this.bottomLayout = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
    this.n2 = n2;
    this.n3 = n3;
    this.n4 = n4;
    this.footerLayout = n6;
  }

  /**
   * Returns the bound root, so callers can hand it to setContentView or to a fragment as its view.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static MapScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MapScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than the
    // parent; the parent still supplies layout params for that root.
    View root = inflater.inflate(LayoutIds.map_screen, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    // Whether or not it was attached, the root goes through the same lookups as a view inflated
    // elsewhere.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; anything else throws ClassCastException when the binding
   * is built.
   */
  public static MapScreenBinding bind(View rootView) {
    // Every required child is looked up by id; a missing one leaves the block and fails below.
    int id;
    // id is declared outside the labeled block, so after a break it still holds the id that was
    // not found.
    missingId: {
    id = WidgetIds.a1;
    // findChildViewById searches the descendants of rootView. A view that exists but has another
    // class fails at the cast with ClassCastException, not with the missing-view error below.
    ImageView a1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (a1 == null) {
      break missingId;
    }

    id = WidgetIds.btn1;
    Button btn1 = (Button) ViewBindings.findChildViewById(rootView, id);
    if (btn1 == null) {
      break missingId;
    }

    id = WidgetIds.btn10;
    View btn10 = ViewBindings.findChildViewById(rootView, id);
    if (btn10 == null) {
      break missingId;
    }

    id = WidgetIds.btn2;
    Button btn2 = (Button) ViewBindings.findChildViewById(rootView, id);
    if (btn2 == null) {
      break missingId;
    }

    id = WidgetIds.btn3;
    Button btn3 = (Button) ViewBindings.findChildViewById(rootView, id);
    if (btn3 == null) {
      break missingId;
    }

    id = WidgetIds.btn4;
    Button btn4 = (Button) ViewBindings.findChildViewById(rootView, id);
    if (btn4 == null) {
      break missingId;
    }

    id = WidgetIds.btn5;
    Button btn5 = (Button) ViewBindings.findChildViewById(rootView, id);
    if (btn5 == null) {
      break missingId;
    }

    id = WidgetIds.btn6;
    Button btn6 = (Button) ViewBindings.findChildViewById(rootView, id);
    if (btn6 == null) {
      break missingId;
    }

    id = WidgetIds.cardView1;
    CardView cardView1 = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (cardView1 == null) {
      break missingId;
    }

    id = WidgetIds.cardView2;
    CardView cardView2 = (CardView) ViewBindings.findChildViewById(rootView, id);
    if (cardView2 == null) {
      break missingId;
    }

    id = WidgetIds.editText2;
    EditText editText2 = (EditText) ViewBindings.findChildViewById(rootView, id);
    if (editText2 == null) {
      break missingId;
    }

    id = WidgetIds.imageView;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      break missingId;
    }

    id = WidgetIds.imageView11;
    ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView11 == null) {
      break missingId;
    }

    id = WidgetIds.imageView12;
    ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView12 == null) {
      break missingId;
    }

    id = WidgetIds.linearLayout1;
    LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (linearLayout1 == null) {
      break missingId;
    }

    id = WidgetIds.linearLayout2;
    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (linearLayout2 == null) {
      break missingId;
    }

    id = WidgetIds.linearLayout3;
    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (linearLayout3 == null) {
      break missingId;
    }

    id = WidgetIds.linearLayout4;
    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (linearLayout4 == null) {
      break missingId;
    }

    id = WidgetIds.mapView;
    OMTMapView mapView = (OMTMapView) ViewBindings.findChildViewById(rootView, id);
    if (mapView == null) {
      break missingId;
    }

    id = WidgetIds.textView1;
    TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (textView1 == null) {
      break missingId;
    }

    id = WidgetIds.ur1;
    RecyclerView ur1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (ur1 == null) {
      break missingId;
    }

    id = WidgetIds.ur2;
    RecyclerView ur2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (ur2 == null) {
      break missingId;
    }

    id = WidgetIds.ur3;
    RecyclerView ur3 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (ur3 == null) {
      break missingId;
    }

    id = WidgetIds.v1;
    RelativeLayout v1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (v1 == null) {
      break missingId;
    }

    id = WidgetIds.v2;
    RelativeLayout v2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (v2 == null) {
      break missingId;
    }

    id = WidgetIds.v3;
    RelativeLayout v3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (v3 == null) {
      break missingId;
    }

    id = WidgetIds.v4;
    RelativeLayout v4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (v4 == null) {
      break missingId;
    }

    id = WidgetIds.v5;
    RelativeLayout v5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (v5 == null) {
      break missingId;
    }

    id = WidgetIds.v6;
    ImageView v6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (v6 == null) {
      break missingId;
    }

    id = WidgetIds.v7;
    TextView v7 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (v7 == null) {
      break missingId;
    }

    id = WidgetIds.v8;
    TextView v8 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (v8 == null) {
      break missingId;
    }

    id = WidgetIds.v9;
    TextView v9 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (v9 == null) {
      break missingId;
    }

    id = WidgetIds.n2;
    TextView n2 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (n2 == null) {
      break missingId;
    }

    id = WidgetIds.n3;
    TextView n3 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (n3 == null) {
      break missingId;
    }

    id = WidgetIds.n4;
    TextView n4 = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (n4 == null) {
      break missingId;
    }

    id = WidgetIds.n6;
    ConstraintLayout n6 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
    if (n6 == null) {
      break missingId;
    }

    // Reached only after all 36 child lookups succeed, so no field of the new binding is null.
    return new MapScreenBinding((ConstraintLayout) rootView, a1, btn1, btn10, btn2, btn3, btn4,
        btn5, btn6, cardView1, cardView2, editText2, imageView, imageView11, imageView12, linearLayout1, linearLayout2, linearLayout3, linearLayout4, mapView, textView1, ur1, ur2, ur3, v1, v2, v3, v4, v5, v6, v7, v8, v9, n2, n3, n4, n6);
    }
    // Reports only the first failure: if a1 and btn1 are found but btn10 is not, id still equals
    // WidgetIds.btn10, its resource name goes into the message, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
