/*
 * Callback for an OK action that hands implementers one untyped Object argument.
 */
package com.pritario.app.idemand.helper;

public interface OkCallback {
    void onOkClicked(Object type);
}
