/*
 * Holds the signed-in user's session in static fields that any code in the process reads and
 * writes. logout is the one place that resets them all. It disconnects the socket first, clears
 * the saved preferences, sets every field to null, zero or false, and then, when it has an
 * activity, replaces the task with the user login screen. None of these fields is saved here;
 * stored values live in PrefUtils.
 */
package com.pritario.app.idemand.utils;

import android.app.Activity;
import android.content.Intent;

import com.pritario.app.idemand.helper.SocketIO;
import com.pritario.app.idemand.ui.account.LoginActivity;

/**
 * Session holder of the signed-in user. Callers use each member as a field (GetSet.userId) and
 * through the getters/setters they call (GetSet.getUserId()), so both forms are kept here over one field.
 */
public class GetSet {
    /**
     * Plain public statics that hold null, 0 or false until a setter or direct assignment fills
     * them.
     */
    public static String userId, name, email, mobile, userImage, about, location, authToken;
    public static String stripeUrl, stripePublicKey, stripePrivateKey;
    public static double lat, lng;
    public static float rating;
    public static boolean loggedIn, profileVerified, paymentVerified, workMode, passwordlessLogin;

    public static String getUserId() { return userId; }
    public static void setUserId(String v) { userId = v; }
    public static String getName() { return name; }
    public static void setName(String v) { name = v; }
    public static String getEmail() { return email; }
    public static void setEmail(String v) { email = v; }
    public static String getMobile() { return mobile; }
    public static void setMobile(String v) { mobile = v; }
    public static String getUserImage() { return userImage; }
    public static void setUserImage(String v) { userImage = v; }
    public static String getAbout() { return about; }
    public static void setAbout(String v) { about = v; }
    public static String getLocation() { return location; }
    public static void setLocation(String v) { location = v; }
    /**
     * authToken, loggedIn, workMode and passwordlessLogin have setters but no getters, so they are
     * read as fields.
     */
    public static void setAuthToken(String v) { authToken = v; }
    public static String getStripeUrl() { return stripeUrl; }
    public static void setStripeUrl(String v) { stripeUrl = v; }
    public static String getStripePublicKey() { return stripePublicKey; }
    public static void setStripePublicKey(String v) { stripePublicKey = v; }
    public static String getStripePrivateKey() { return stripePrivateKey; }
    public static void setStripePrivateKey(String v) { stripePrivateKey = v; }
    public static double getLat() { return lat; }
    public static void setLat(double v) { lat = v; }
    public static double getLng() { return lng; }
    public static void setLng(double v) { lng = v; }
    public static float getRating() { return rating; }
    public static void setRating(float v) { rating = v; }
    public static void setLoggedIn(boolean v) { loggedIn = v; }
    public static boolean getProfileVerified() { return profileVerified; }
    public static void setProfileVerified(boolean v) { profileVerified = v; }
    public static boolean getPaymentVerified() { return paymentVerified; }
    public static void setPaymentVerified(boolean v) { paymentVerified = v; }
    public static void setWorkMode(boolean v) { workMode = v; }
    public static void setPasswordlessLogin(boolean v) { passwordlessLogin = v; }

    /**
     * Ends the session (after signout or on a 401): clears the saved prefs and these fields, drops
     * the socket and opens the user login as a new task.
     */
    public static void logout(Activity activity) {
        loggedIn = false; // so getInstance hands back only a live socket and creates none
        // With no activity there is no context to hand to SocketIO, so the disconnect is skipped
        // but the fields are still cleared.
        SocketIO socket = activity != null ? SocketIO.Companion.getInstance(activity) : null;
        if (socket != null) socket.disconnect();
        // Clears the saved preferences as well as the fields in memory below.
        PrefUtils.INSTANCE.clear();
        userId = name = email = mobile = userImage = about = location = authToken = null;
        stripeUrl = stripePublicKey = stripePrivateKey = null;
        lat = lng = 0;
        rating = 0f;
        // loggedIn is set to false again here along with the other flags, after the socket step.
        loggedIn = profileVerified = paymentVerified = workMode = passwordlessLogin = false;
        // A null activity clears the session without opening any screen.
        if (activity == null) return;
        Intent intent = new Intent(activity, LoginActivity.class);
        // The login screen opens in its user mode.
        intent.putExtra("from", "user");
        // NEW_TASK with CLEAR_TASK removes every screen of the current task, so back from login
        // cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
