/*
 * Switches ResetPasswordActivity between the email and phone reset fragments and updates the
 * switch label to match the fragment now shown.
 */
package com.bradaria.sdkplay.activity;

import android.view.View;

import com.bradaria.sdkplay.fragment.EmailResetFragment;
import com.bradaria.sdkplay.fragment.PhoneResetFragment;
import com.bradaria.sdkplay.util.NetUtil;

final class SwitchFragmentClickListener implements View.OnClickListener {

    private ResetPasswordActivity activity;

    SwitchFragmentClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.getSupportFragmentManager().getFragments() != null) {
            // Whichever fragment is current, the other one replaces it, and the label is set from
            // the string named after the newly shown fragment. The null check guards against a
            // fragment manager that returns no list.
            if (activity.getCurrentFrag() instanceof EmailResetFragment) {
                activity.replaceFragment(new PhoneResetFragment());
                activity.switchView.setText(NetUtil.getStringRes(activity.getApplicationContext(), "bradaria_text_phone_reset"));
            } else {
                activity.replaceFragment(new EmailResetFragment());
                activity.switchView.setText(NetUtil.getStringRes(activity.getApplicationContext(), "bradaria_text_email_reset"));
            }
        }
    }
}
