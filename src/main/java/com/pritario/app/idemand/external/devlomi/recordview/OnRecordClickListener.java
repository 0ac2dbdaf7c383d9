/*
 * Callback interface invoked with the View that received a record click.
 */
package com.pritario.app.idemand.external.devlomi.recordview;

import android.view.View;

public interface OnRecordClickListener {
    void onClick(View v);
}
