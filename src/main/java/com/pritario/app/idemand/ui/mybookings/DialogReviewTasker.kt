/*
 * Declares an empty class with no members or behavior.
 */
package com.pritario.app.idemand.ui.mybookings

class DialogReviewTasker
