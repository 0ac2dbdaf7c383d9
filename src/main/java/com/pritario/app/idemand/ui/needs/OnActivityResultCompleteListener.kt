package com.pritario.app.idemand.ui.needs

import com.google.android.gms.tasks.OnCompleteListener

// Completion listener used from onActivityResult; the task result is ignored
internal val onActivityResultCompleteListener: OnCompleteListener<Void> = OnCompleteListener {
}
