/*
 * Completion listener for a Void task that takes no action, so neither the task's result nor its
 * failure is read.
 */
package com.pritario.app.idemand.ui.home.profile

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion callback whose result is ignored.
 */
internal object ActivityResultCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
    }
}
