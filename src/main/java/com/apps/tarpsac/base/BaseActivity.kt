package com.apps.tarpsac.base

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar

/**
 *
 *
 *Clase base de toda las actividades que extienden de esta, se aplican métodos de utilidad globales.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Siguiente activity con la opción de abrir y finalizar una activity actual.
     * @param activity Activity que se desea abrir.
     * @param bundle Data que se enviara con el bundle para crear los parametros.
     * @param notDestroy true si la activity actual se mantiene abierta,
     *                false si se finaliza la activity abierta actual.
     */
    protected fun nextData(activity: Class<*>, bundle: Bundle?, notDestroy: Boolean) {
        val i = Intent(this, activity)
        if (bundle != null)
            i.putExtras(bundle)
        startActivity(i)
        if (!notDestroy)
            finish()
    }

    /**
     * Clears the whole task and starts the activity in a new one, so Back cannot return to earlier
     * screens.
     */
    protected fun nextDataClearActivity(activity: Class<*>, bundle: Bundle?, notDestroy: Boolean) {
        val i = Intent(this, activity)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (bundle != null)
            i.putExtras(bundle)
        startActivity(i)
        // With CLEAR_TASK set, the current activity goes with the old task even when notDestroy is
        // true.
        if (!notDestroy)
            finish()
    }

    fun onSNACK(view: View, message: String, action: String, listener: View.OnClickListener) {
        // LENGTH_INDEFINITE keeps the bar on screen until the action is tapped or it is dismissed
        // from code.
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setAction(action, listener)
        snackbar.setActionTextColor(Color.BLUE)

        val snackbarView = snackbar.view
        snackbarView.setBackgroundColor(Color.BLACK)
        // Looks up the Material library's own text view inside the snackbar; the cast fails if
        // that view is not a TextView.
        val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14f
        snackbar.show()
    }

}
