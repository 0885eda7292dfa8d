/*
 * Enables or disables the register button whenever the agreement checkbox is clicked, based on its
 * checked state.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

final class AgreementCheckListener implements View.OnClickListener {

    private PhoneRegisterActivity activity;

    AgreementCheckListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The click listener runs after the box has toggled, so isChecked already gives the new
        // state.
        if (activity.agreementCheckBox.isChecked()) {
            activity.setLoadingOk();
        } else {
            activity.setLoadingNO();
        }
    }
}
