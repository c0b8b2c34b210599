/*
 * Binds the dialog_no_server layout, a CardView root with three TextView children, to typed
 * fields. inflate builds the view tree and passes it to bind, which finds each child by ID and
 * either returns a binding holding all of them or throws naming the first ID it could not find.
 * All fields are final and set once in the private constructor.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teldevan.ai.facedance.photo.animator.R;

public final class DialogNoServerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelWarningDialog;

  @NonNull
  public final TextView kjdnkjds;

  @NonNull
  public final TextView warningTitle;

  private DialogNoServerBinding(@NonNull CardView rootView,
      @NonNull TextView cancelWarningDialog, @NonNull TextView kjdnkjds,
      @NonNull TextView warningTitle) {
    this.rootView = rootView;
    this.cancelWarningDialog = cancelWarningDialog;
    this.kjdnkjds = kjdnkjds;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only lets it build layout params, and
    // attaching is left to the addView step below.
    View root = inflater.inflate(R.layout.dialog_no_server, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoServerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it on the view that was missing, and
    // the error path below can name it.
    missingId: {
      id = R.id.cancel_warning_dialog;
      TextView cancelWarningDialog = ViewBindings.findChildViewById(rootView, id);
      if (cancelWarningDialog == null) {
        break missingId;
      }

      id = R.id.kjdnkjds;
      TextView kjdnkjds = ViewBindings.findChildViewById(rootView, id);
      if (kjdnkjds == null) {
        break missingId;
      }

      id = R.id.warningTitle;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      return new DialogNoServerBinding((CardView) rootView, cancelWarningDialog, kjdnkjds,
          warningTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
