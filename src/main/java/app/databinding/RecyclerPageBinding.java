/*
 * Inflates or binds a FrameLayout page holding an image, a RecyclerView, three text views and a
 * divider. Both inflate overloads end in bind, which casts the root and then checks each child in
 * a fixed order through nested null tests; the first missing child is reported by its resource
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.di.LayoutIds;
import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPageBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Same instance as the private root; bind passes its one cast value for both.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final View divider;

  private RecyclerPageBinding(@NonNull FrameLayout root, @NonNull FrameLayout rootLayout,
      @NonNull ImageView thumbnail, @NonNull RecyclerView list, @NonNull TextView titleText,
      @NonNull TextView detailText, @NonNull TextView countText, @NonNull View divider) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.thumbnail = thumbnail;
    this.list = list;
    this.titleText = titleText;
    this.detailText = detailText;
    this.countText = countText;
    this.divider = divider;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only helps the inflater build layout params; attaching happens by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.recyclerPage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    int id;
    // This cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException rather than the missing-ID error.
    FrameLayout root = (FrameLayout) rootView;
    // Field names differ from IDs: thumbnail comes from WidgetIds.image, list from
    // WidgetIds.scrollContent, titleText from WidgetIds.title.
    id = WidgetIds.image;
    ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
    if (thumbnail != null) {
      id = WidgetIds.scrollContent;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list != null) {
        id = WidgetIds.title;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
          id = WidgetIds.detail;
          TextView detailText = ViewBindings.findChildViewById(rootView, id);
          if (detailText != null) {
            id = WidgetIds.count;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText != null) {
              id = WidgetIds.divider;
              View divider = ViewBindings.findChildViewById(rootView, id);
              if (divider != null) {
                // Reached only when all six children are non-null; any null drops through the
                // closing braces to the throw, with id naming that lookup.
                return new RecyclerPageBinding((FrameLayout) rootView, root, thumbnail, list, titleText, detailText, countText, divider);
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
