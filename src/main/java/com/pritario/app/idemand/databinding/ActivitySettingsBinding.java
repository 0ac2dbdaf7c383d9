/*
 * Builds typed access to the settings screen's views from R.layout.activity_settings. inflate
 * creates the tree and passes its root to bind. bind resolves twenty views by id, one after
 * another, and wraps the included toolbar in its own binding. The first missing id stops the
 * sequence and is reported by name in a NullPointerException; otherwise one object holding every
 * reference is returned. The screen's controls are the switches for availability, notifications
 * and emails, the payment image button, the option rows held in LinearLayouts, and the text labels
 * beside them.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;

/**
 * The private constructor is called only from bind, after every lookup has succeeded, so no field
 * is ever null on a returned instance.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * This is the same view as parentLay; both are set from the root that bind casts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout availabilityLay;

  /**
   * The toggles for availability, booking email, booking notification, chat notification and
   * payment email are SwitchMaterial views.
   */
  @NonNull
  public final SwitchMaterial btnAvailability;

  @NonNull
  public final SwitchMaterial btnBookingEmail;

  @NonNull
  public final SwitchMaterial btnBookingNotification;

  @NonNull
  public final SwitchMaterial btnChatNotification;

  /**
   * Unlike the btn switch fields, this one is an ImageView, so it has no checked state to read.
   */
  @NonNull
  public final ImageView btnPayment;

  @NonNull
  public final SwitchMaterial btnPaymentEmail;

  /**
   * The LinearLayout fields are the screen's rows; bind only resolves them, and touch handling is
   * left to whoever uses this binding.
   */
  @NonNull
  public final LinearLayout deactivateLay;

  @NonNull
  public final LinearLayout emailLay;

  @NonNull
  public final LinearLayout languageLay;

  @NonNull
  public final LinearLayout notificationLay;

  @NonNull
  public final ConstraintLayout parentLay;

  @NonNull
  public final LinearLayout paymentLay;

  @NonNull
  public final LinearLayout themeLay;

  /**
   * This holds the included toolbar's binding, so toolbar views are reached as toolBar's own
   * fields.
   */
  @NonNull
  public final ActivityToolbarBinding toolBar;

  @NonNull
  public final MaterialTextView txtAddPayment;

  @NonNull
  public final MaterialTextView txtBooking;

  @NonNull
  public final MaterialTextView txtBookingEmail;

  @NonNull
  public final MaterialTextView txtChat;

  @NonNull
  public final MaterialTextView txtPaymentEmail;

  private ActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout availabilityLay, @NonNull SwitchMaterial btnAvailability,
      @NonNull SwitchMaterial btnBookingEmail, @NonNull SwitchMaterial btnBookingNotification,
      @NonNull SwitchMaterial btnChatNotification, @NonNull ImageView btnPayment,
      @NonNull SwitchMaterial btnPaymentEmail, @NonNull LinearLayout deactivateLay,
      @NonNull LinearLayout emailLay, @NonNull LinearLayout languageLay,
      @NonNull LinearLayout notificationLay, @NonNull ConstraintLayout parentLay,
      @NonNull LinearLayout paymentLay, @NonNull LinearLayout themeLay,
      @NonNull ActivityToolbarBinding toolBar, @NonNull MaterialTextView txtAddPayment,
      @NonNull MaterialTextView txtBooking, @NonNull MaterialTextView txtBookingEmail,
      @NonNull MaterialTextView txtChat, @NonNull MaterialTextView txtPaymentEmail) {
    this.rootView = rootView;
    this.availabilityLay = availabilityLay;
    this.btnAvailability = btnAvailability;
    this.btnBookingEmail = btnBookingEmail;
    this.btnBookingNotification = btnBookingNotification;
    this.btnChatNotification = btnChatNotification;
    this.btnPayment = btnPayment;
    this.btnPaymentEmail = btnPaymentEmail;
    this.deactivateLay = deactivateLay;
    this.emailLay = emailLay;
    this.languageLay = languageLay;
    this.notificationLay = notificationLay;
    this.parentLay = parentLay;
    this.paymentLay = paymentLay;
    this.themeLay = themeLay;
    this.toolBar = toolBar;
    this.txtAddPayment = txtAddPayment;
    this.txtBooking = txtBooking;
    this.txtBookingEmail = txtBookingEmail;
    this.txtChat = txtChat;
    this.txtPaymentEmail = txtPaymentEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no container, so the root is neither given a parent's layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always detaches the result; parent, if given, only shapes the layout params.
    // Attaching is then done by addView, so this method returns the settings root in both cases.
    // It needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run in this fixed order, and each one stores its id before searching. If, say, both
    // languageLay and txtChat were missing, the error would name R.id.languageLay, because the
    // break happens at the first null.
    missingId: {
      id = R.id.availabilityLay;
      LinearLayout availabilityLay = rootView.findViewById(id);
      if (availabilityLay == null) {
        break missingId;
      }

      id = R.id.btnAvailability;
      SwitchMaterial btnAvailability = rootView.findViewById(id);
      if (btnAvailability == null) {
        break missingId;
      }

      id = R.id.btnBookingEmail;
      SwitchMaterial btnBookingEmail = rootView.findViewById(id);
      if (btnBookingEmail == null) {
        break missingId;
      }

      id = R.id.btnBookingNotification;
      SwitchMaterial btnBookingNotification = rootView.findViewById(id);
      if (btnBookingNotification == null) {
        break missingId;
      }

      id = R.id.btnChatNotification;
      SwitchMaterial btnChatNotification = rootView.findViewById(id);
      if (btnChatNotification == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      ImageView btnPayment = rootView.findViewById(id);
      if (btnPayment == null) {
        break missingId;
      }

      id = R.id.btnPaymentEmail;
      SwitchMaterial btnPaymentEmail = rootView.findViewById(id);
      if (btnPaymentEmail == null) {
        break missingId;
      }

      id = R.id.deactivateLay;
      LinearLayout deactivateLay = rootView.findViewById(id);
      if (deactivateLay == null) {
        break missingId;
      }

      id = R.id.emailLay;
      LinearLayout emailLay = rootView.findViewById(id);
      if (emailLay == null) {
        break missingId;
      }

      id = R.id.languageLay;
      LinearLayout languageLay = rootView.findViewById(id);
      if (languageLay == null) {
        break missingId;
      }

      id = R.id.notificationLay;
      LinearLayout notificationLay = rootView.findViewById(id);
      if (notificationLay == null) {
        break missingId;
      }

      // Taken from the root rather than looked up. The cast throws ClassCastException if the root
      // is not a ConstraintLayout, after the eleven earlier lookups have succeeded.
      ConstraintLayout parentLay = (ConstraintLayout) rootView;

      id = R.id.paymentLay;
      LinearLayout paymentLay = rootView.findViewById(id);
      if (paymentLay == null) {
        break missingId;
      }

      id = R.id.themeLay;
      LinearLayout themeLay = rootView.findViewById(id);
      if (themeLay == null) {
        break missingId;
      }

      id = R.id.toolBar;
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // ActivityToolbarBinding.bind may itself throw for a view missing inside the toolbar, before
      // the text views below are checked.
      ActivityToolbarBinding binding_toolBar = ActivityToolbarBinding.bind(toolBar);

      id = R.id.txtAddPayment;
      MaterialTextView txtAddPayment = rootView.findViewById(id);
      if (txtAddPayment == null) {
        break missingId;
      }

      id = R.id.txtBooking;
      MaterialTextView txtBooking = rootView.findViewById(id);
      if (txtBooking == null) {
        break missingId;
      }

      id = R.id.txtBookingEmail;
      MaterialTextView txtBookingEmail = rootView.findViewById(id);
      if (txtBookingEmail == null) {
        break missingId;
      }

      id = R.id.txtChat;
      MaterialTextView txtChat = rootView.findViewById(id);
      if (txtChat == null) {
        break missingId;
      }

      id = R.id.txtPaymentEmail;
      MaterialTextView txtPaymentEmail = rootView.findViewById(id);
      if (txtPaymentEmail == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order. Several have the same type, so
      // a swap would still compile but wire the wrong view to a field.
      return new ActivitySettingsBinding((ConstraintLayout) rootView, availabilityLay,
          btnAvailability, btnBookingEmail, btnBookingNotification, btnChatNotification,
          btnPayment, btnPaymentEmail, deactivateLay, emailLay, languageLay, notificationLay,
          parentLay, paymentLay, themeLay, binding_toolBar, txtAddPayment, txtBooking,
          txtBookingEmail, txtChat, txtPaymentEmail);
    }
    // Only a break reaches this line, so id holds the failed lookup; its resource name makes the
    // message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
