/*
 * Binds the refresh list layout, whose root is a FrameLayout, to typed fields. inflate builds
 * LayoutIds.refreshList and calls bind. bind finds seven children under the root, reuses the root
 * itself as frameContent, and hands everything to the private constructor. The first child that is
 * not found stops binding with a NullPointerException that names its id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.LayoutIds;
import app.di.WidgetIds;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding {
  /**
   * Same FrameLayout as frameContent. This field is private, so code outside the class reaches the
   * root through frameContent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView iconA;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final View divider;

  private RefreshListBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView iconA,
      @NonNull ImageView imageView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull FrameLayout frameContent, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText, @NonNull AppCompatTextView captionText, @NonNull View divider) {
    this.rootView = rootView;
    this.iconA = iconA;
    this.imageView = imageView;
    this.refreshLayout = refreshLayout;
    this.frameContent = frameContent;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.captionText = captionText;
    this.divider = divider;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated FrameLayout is returned, while parent still
    // supplies its layout params.
    View root = inflater.inflate(LayoutIds.refreshList, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out to the error below.
    int id;
    // On a break, id is the id whose lookup returned null.
    missingId: {
      id = WidgetIds.refreshIcon;
      AppCompatImageView iconA = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      // Uses the shared WidgetIds.imageView constant, the same one CardItemBinding resolves for
      // iconH.
      id = WidgetIds.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = WidgetIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast mid-sequence. A root of another type fails with ClassCastException before
      // the remaining four lookups run.
      FrameLayout frameContent = (FrameLayout) rootView;

      id = WidgetIds.refreshRecyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = WidgetIds.refreshEmptyText;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = WidgetIds.refreshCaptionText;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = WidgetIds.refreshDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // frameContent fills both the rootView slot and the frameContent slot.
      return new RefreshListBinding(frameContent, iconA, imageView, refreshLayout,
          frameContent, recyclerView, emptyText, captionText, divider);
    }
    // Converts the remembered id to its package-qualified name. An id the resources do not know
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
