/*
 * Binds the row_with_buttons layout to six typed child views. Both inflate overloads end in bind,
 * which looks up each child by id under the root. The lookups run in a fixed order: title, confirm
 * button, left and right layouts, action button, footer. The first view that is absent stops the
 * search, and bind throws NullPointerException naming that resource id. A successful bind casts
 * the root to LinearLayout and exposes it through getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.taldetec.shuntai.R;

public final class RowWithButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout footerLayout;

  private RowWithButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull Button confirmButton, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull Button actionButton,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.confirmButton = confirmButton;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWithButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWithButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the root is added afterwards, so a
    // null parent then throws.
    View root = inflater.inflate(R.layout.row_with_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWithButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names exactly the view that was not
    // found. For example, if leftLayout is absent, the message names R.id.leftLayout and the later
    // lookups never run.
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new RowWithButtonsBinding((LinearLayout) rootView, titleView, confirmButton,
          leftLayout, rightLayout, actionButton, footerLayout);
    }
    // getResourceName turns the numeric id back into its resource name, so the error shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
