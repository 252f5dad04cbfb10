/*
 * Keeps the name and quantity text views of one equipment_item row under its LinearLayout root.
 * Both inflate forms inflate the row detached, attach it only on request, and pass the root to
 * bind. bind finds each id in order and stops with a NullPointerException naming the first one
 * absent, so a binding exists only when both views are present.
 */
package com.talsatro.perfectgym.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsatro.perfectgym.R;

/**
 * Binding for one equipment_item row: the equipment's name and quantity.
 */
public final class EquipmentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView equipmentName;

  @NonNull
  public final TextView equipmentQuantity;

  private EquipmentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView equipmentName,
      @NonNull TextView equipmentQuantity) {
    this.rootView = rootView;
    this.equipmentName = equipmentName;
    this.equipmentQuantity = equipmentQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EquipmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EquipmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, shapes the root's layout params. Passing false keeps inflate from
    // adding the row, so the addView below is the only attach.
    View root = inflater.inflate(R.layout.equipment_item, parent, false);
    if (attachToParent) {
      // parent is declared nullable but is dereferenced here, so callers passing true must also
      // pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EquipmentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.equipmentName;
      TextView equipmentName = ViewBindings.findChildViewById(rootView, id);
      if (equipmentName == null) {
        break missingId;
      }

      id = R.id.equipmentQuantity;
      TextView equipmentQuantity = ViewBindings.findChildViewById(rootView, id);
      if (equipmentQuantity == null) {
        break missingId;
      }

      // Reached only with both views found. The cast requires the row's root to be a LinearLayout.
      return new EquipmentItemBinding((LinearLayout) rootView, equipmentName, equipmentQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
