package com.apps.tarpsac.utils

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Shows the message in a snackbar; a negative index shows it alone, otherwise with its code.
 */
fun View.showSnackBar(message: String, index: Int) {
    // Index 0 still gets the prefix, e.g. index 3 gives "Error código: 3 - msg".
    val text = if (index < 0) message else "Error código: $index - $message"
    Snackbar.make(this, text, Snackbar.LENGTH_LONG).show()
}
