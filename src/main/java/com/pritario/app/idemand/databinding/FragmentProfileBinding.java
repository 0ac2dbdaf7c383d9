/*
 * Gives typed access to the profile screen's views. These are one included banner sub-layout, a
 * plain header view, a rating bar, a rounded profile image, eleven ConstraintLayout containers,
 * eleven icons and several text views. Instances come only from bind, called directly or through
 * inflate. bind resolves all 33 lookups in a fixed order and passes them to the private
 * constructor, or throws naming the first id missing. Every field is final and set once, so an
 * instance always mirrors the single view tree it was bound from.
 */
package com.pritario.app.idemand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;
import com.pritario.app.idemand.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; the cast in bind guarantees its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A binding of an included sub-layout, not a view; bind builds it from the view found under this
   * id, and its children are reached through it.
   */
  @NonNull
  public final LayoutBannerAdBinding adLay;

  @NonNull
  public final ConstraintLayout bookingLay;

  @NonNull
  public final ConstraintLayout certificateLay;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final ConstraintLayout editLay;

  /**
   * Typed as plain View, so bind only checks that it is present and no type cast can fail for it;
   * callers get only View methods on it.
   */
  @NonNull
  public final View headerView;

  @NonNull
  public final ConstraintLayout helpLay;

  /**
   * The ImageView fields from here on are looked up by their own ids, independently of the
   * containers; a missing icon fails bind just as a missing container does.
   */
  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView iconBooking;

  @NonNull
  public final ImageView iconCertificate;

  @NonNull
  public final ImageView iconEdit;

  @NonNull
  public final ImageView iconHelp;

  @NonNull
  public final ImageView iconInvite;

  @NonNull
  public final ImageView iconLogout;

  @NonNull
  public final ImageView iconNeed;

  @NonNull
  public final ImageView iconPortfolio;

  @NonNull
  public final ImageView iconRate;

  @NonNull
  public final ImageView iconService;

  @NonNull
  public final ConstraintLayout inviteLay;

  @NonNull
  public final ConstraintLayout logoutLay;

  @NonNull
  public final ConstraintLayout needsLay;

  @NonNull
  public final ConstraintLayout portfolioLay;

  /**
   * A class from an external image library; the lookup casts to it, so the view under this id must
   * be that class or a subclass.
   */
  @NonNull
  public final RoundedImageView profileImage;

  @NonNull
  public final ConstraintLayout rateUsLay;

  /**
   * Typed as RatingBar, so callers can set or read a rating directly; the view under this id must
   * be a RatingBar or a subclass.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingLay;

  @NonNull
  public final ConstraintLayout serviceLay;

  @NonNull
  public final ConstraintLayout settingsLay;

  /**
   * The five text view fields are each looked up and null-checked like the others; none of them is
   * optional.
   */
  @NonNull
  public final MaterialTextView txtBookings;

  @NonNull
  public final MaterialTextView txtBookingsHint;

  @NonNull
  public final MaterialTextView txtEmail;

  @NonNull
  public final MaterialTextView txtName;

  @NonNull
  public final MaterialTextView txtRating;

  /**
   * Private, so instances exist only after bind has found every view. The 34 arguments must match
   * bind's order exactly, because many share a type, for example the eleven ImageViews, and a
   * swapped pair would compile and silently mis-wire two fields.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutBannerAdBinding adLay,
      @NonNull ConstraintLayout bookingLay, @NonNull ConstraintLayout certificateLay,
      @NonNull LinearLayout contentLay, @NonNull ConstraintLayout editLay, @NonNull View headerView,
      @NonNull ConstraintLayout helpLay, @NonNull ImageView iconAccount,
      @NonNull ImageView iconBooking, @NonNull ImageView iconCertificate,
      @NonNull ImageView iconEdit, @NonNull ImageView iconHelp, @NonNull ImageView iconInvite,
      @NonNull ImageView iconLogout, @NonNull ImageView iconNeed, @NonNull ImageView iconPortfolio,
      @NonNull ImageView iconRate, @NonNull ImageView iconService,
      @NonNull ConstraintLayout inviteLay, @NonNull ConstraintLayout logoutLay,
      @NonNull ConstraintLayout needsLay, @NonNull ConstraintLayout portfolioLay,
      @NonNull RoundedImageView profileImage, @NonNull ConstraintLayout rateUsLay,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout ratingLay,
      @NonNull ConstraintLayout serviceLay, @NonNull ConstraintLayout settingsLay,
      @NonNull MaterialTextView txtBookings, @NonNull MaterialTextView txtBookingsHint,
      @NonNull MaterialTextView txtEmail, @NonNull MaterialTextView txtName,
      @NonNull MaterialTextView txtRating) {
    this.rootView = rootView;
    this.adLay = adLay;
    this.bookingLay = bookingLay;
    this.certificateLay = certificateLay;
    this.contentLay = contentLay;
    this.editLay = editLay;
    this.headerView = headerView;
    this.helpLay = helpLay;
    this.iconAccount = iconAccount;
    this.iconBooking = iconBooking;
    this.iconCertificate = iconCertificate;
    this.iconEdit = iconEdit;
    this.iconHelp = iconHelp;
    this.iconInvite = iconInvite;
    this.iconLogout = iconLogout;
    this.iconNeed = iconNeed;
    this.iconPortfolio = iconPortfolio;
    this.iconRate = iconRate;
    this.iconService = iconService;
    this.inviteLay = inviteLay;
    this.logoutLay = logoutLay;
    this.needsLay = needsLay;
    this.portfolioLay = portfolioLay;
    this.profileImage = profileImage;
    this.rateUsLay = rateUsLay;
    this.ratingBar = ratingBar;
    this.ratingLay = ratingLay;
    this.serviceLay = serviceLay;
    this.settingsLay = settingsLay;
    this.txtBookings = txtBookings;
    this.txtBookingsHint = txtBookingsHint;
    this.txtEmail = txtEmail;
    this.txtName = txtName;
    this.txtRating = txtRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches inside inflate, because that call would then return the parent rather than
    // the new root that bind needs. A non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since the parent is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    // Ids are checked in field order and the first miss ends the search, so with both iconHelp and
    // txtName absent, only iconHelp is reported.
    missingId: {
      id = R.id.adLay;
      View adLay = rootView.findViewById(id);
      if (adLay == null) {
        break missingId;
      }
      // The included sub-layout's own bind runs here, before any later id in this method is
      // checked.
      LayoutBannerAdBinding binding_adLay = LayoutBannerAdBinding.bind(adLay);

      id = R.id.bookingLay;
      ConstraintLayout bookingLay = rootView.findViewById(id);
      if (bookingLay == null) {
        break missingId;
      }

      id = R.id.certificateLay;
      ConstraintLayout certificateLay = rootView.findViewById(id);
      if (certificateLay == null) {
        break missingId;
      }

      id = R.id.contentLay;
      LinearLayout contentLay = rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.editLay;
      ConstraintLayout editLay = rootView.findViewById(id);
      if (editLay == null) {
        break missingId;
      }

      id = R.id.headerView;
      // findViewById infers its return type from the variable. Here that is View, so no class
      // check is made, unlike every typed lookup around it.
      View headerView = rootView.findViewById(id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.helpLay;
      ConstraintLayout helpLay = rootView.findViewById(id);
      if (helpLay == null) {
        break missingId;
      }

      id = R.id.iconAccount;
      ImageView iconAccount = rootView.findViewById(id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.iconBooking;
      ImageView iconBooking = rootView.findViewById(id);
      if (iconBooking == null) {
        break missingId;
      }

      id = R.id.iconCertificate;
      ImageView iconCertificate = rootView.findViewById(id);
      if (iconCertificate == null) {
        break missingId;
      }

      id = R.id.iconEdit;
      ImageView iconEdit = rootView.findViewById(id);
      if (iconEdit == null) {
        break missingId;
      }

      id = R.id.iconHelp;
      ImageView iconHelp = rootView.findViewById(id);
      if (iconHelp == null) {
        break missingId;
      }

      id = R.id.iconInvite;
      ImageView iconInvite = rootView.findViewById(id);
      if (iconInvite == null) {
        break missingId;
      }

      id = R.id.iconLogout;
      ImageView iconLogout = rootView.findViewById(id);
      if (iconLogout == null) {
        break missingId;
      }

      id = R.id.iconNeed;
      ImageView iconNeed = rootView.findViewById(id);
      if (iconNeed == null) {
        break missingId;
      }

      id = R.id.iconPortfolio;
      ImageView iconPortfolio = rootView.findViewById(id);
      if (iconPortfolio == null) {
        break missingId;
      }

      id = R.id.iconRate;
      ImageView iconRate = rootView.findViewById(id);
      if (iconRate == null) {
        break missingId;
      }

      id = R.id.iconService;
      ImageView iconService = rootView.findViewById(id);
      if (iconService == null) {
        break missingId;
      }

      id = R.id.inviteLay;
      ConstraintLayout inviteLay = rootView.findViewById(id);
      if (inviteLay == null) {
        break missingId;
      }

      id = R.id.logoutLay;
      ConstraintLayout logoutLay = rootView.findViewById(id);
      if (logoutLay == null) {
        break missingId;
      }

      id = R.id.needsLay;
      ConstraintLayout needsLay = rootView.findViewById(id);
      if (needsLay == null) {
        break missingId;
      }

      id = R.id.portfolioLay;
      ConstraintLayout portfolioLay = rootView.findViewById(id);
      if (portfolioLay == null) {
        break missingId;
      }

      id = R.id.profileImage;
      // A view with this id of any other class throws ClassCastException at this assignment
      // instead of reaching the missing-view path.
      RoundedImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rateUsLay;
      ConstraintLayout rateUsLay = rootView.findViewById(id);
      if (rateUsLay == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // The same cast rule applies: this id must name a RatingBar or a subclass.
      RatingBar ratingBar = rootView.findViewById(id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingLay;
      LinearLayout ratingLay = rootView.findViewById(id);
      if (ratingLay == null) {
        break missingId;
      }

      id = R.id.serviceLay;
      ConstraintLayout serviceLay = rootView.findViewById(id);
      if (serviceLay == null) {
        break missingId;
      }

      id = R.id.settingsLay;
      ConstraintLayout settingsLay = rootView.findViewById(id);
      if (settingsLay == null) {
        break missingId;
      }

      id = R.id.txtBookings;
      MaterialTextView txtBookings = rootView.findViewById(id);
      if (txtBookings == null) {
        break missingId;
      }

      id = R.id.txtBookingsHint;
      MaterialTextView txtBookingsHint = rootView.findViewById(id);
      if (txtBookingsHint == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      MaterialTextView txtEmail = rootView.findViewById(id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtName;
      MaterialTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtRating;
      MaterialTextView txtRating = rootView.findViewById(id);
      if (txtRating == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here even after all 33 lookups succeed.
      return new FragmentProfileBinding((ConstraintLayout) rootView, binding_adLay, bookingLay,
          certificateLay, contentLay, editLay, headerView, helpLay, iconAccount, iconBooking,
          iconCertificate, iconEdit, iconHelp, iconInvite, iconLogout, iconNeed, iconPortfolio,
          iconRate, iconService, inviteLay, logoutLay, needsLay, portfolioLay, profileImage,
          rateUsLay, ratingBar, ratingLay, serviceLay, settingsLay, txtBookings, txtBookingsHint,
          txtEmail, txtName, txtRating);
    }
    // Reached only by a break. getResourceName maps the numeric id to a package:type/entry string,
    // so a missing profileImage gives a message ending in ":id/profileImage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
