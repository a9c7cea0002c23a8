// Stand-in for the premium helper's rate dialog: asks for a rating and opens the app's store page.
package com.zipoapps.premiumhelper.ui.rate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class RateHelper {
    /** Shows the rate dialog. */
    public void f(FragmentManager fragmentManager, int theme, String source, Object onComplete) {
        new RateDialog().show(fragmentManager, "RATE_DIALOG");
    }

    public static class RateDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setTitle("Rate us")
                    .setMessage("Do you enjoy the app? Please rate it.")
                    .setPositiveButton("Rate", (dialog, which) -> {
                        Uri page = Uri.parse("market://details?id=" + requireContext().getPackageName());
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, page));
                        } catch (android.content.ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton("Later", null)
                    .create();
        }
    }
}
