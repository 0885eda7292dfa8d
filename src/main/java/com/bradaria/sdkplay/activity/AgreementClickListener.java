/*
 * Opens the service agreement dialog each time the agreement text on the phone register screen is
 * tapped, building a new dialog for every click.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.dialog.AgreementDialog;

final class AgreementClickListener implements View.OnClickListener {

    private PhoneRegisterActivity activity;

    AgreementClickListener(PhoneRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AgreementDialog.create(activity).show();
    }
}
