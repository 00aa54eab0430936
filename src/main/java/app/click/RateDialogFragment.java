/*
 * A DialogFragment wrapping a two-button AlertDialog. Building the dialog in onCreateDialog lets
 * the fragment manager recreate it after a configuration change. The positive button opens a
 * market: link for the app's package with ACTION_VIEW.
 */
package app.click;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Asks for a rating: "Rate now" opens the app's store page, "Later" closes the dialog.
 */
public final class RateDialogFragment extends DialogFragment {

    /** Shows the dialog on the given screen's fragment manager. */
    public final void show(FragmentManager manager) {
        // The fixed tag "rate" lets the fragment manager find the dialog by name.
        show(manager, "rate");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Rate us")
                .setMessage("Do you like the word book? Please rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.velraRel.lithuanian"))))
                .setNegativeButton("Later", null)
                .create();
    }
}
