/*
 * Register button handler: checks the phone and password through the activity and sends the
 * registration request only if every check passes.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

    private PhoneRegisterActivity activity;

    RegisterClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isLoginAllow()) {
            activity.phoneRegister();
        }
    }
}
