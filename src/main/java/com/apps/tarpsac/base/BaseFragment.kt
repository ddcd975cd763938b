package com.apps.tarpsac.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {


    /**
     * Siguiente activity con la opción de abrir y finalizar una activity actual.
     * @param activity Activity que se desea abrir.
     * @param bundle Data que se enviara con el bundle para crear los parametros.
     * @param notDestroy true si la activity actual se mantiene abierta,
     *                false si se finaliza la activity abierta actual.
     */
    protected fun nextData(activity: Class<*>, bundle: Bundle?, notDestroy: Boolean) {
        // context is null when the fragment is detached, so call this only while it is attached.
        val i = Intent(context, activity)
        if (bundle != null)
            i.putExtras(bundle)
        startActivity(i)
        if (!notDestroy)
            // getActivity() is asserted non-null, which throws if the fragment is no longer
            // attached.
            getActivity()!!.finish()
    }

    /**
     * Same task clearing as in BaseActivity; finish is still called on the host activity when
     * notDestroy is false.
     */
    protected fun nextDataClearActivity(activity: Class<*>, bundle: Bundle?, notDestroy: Boolean) {
        val i = Intent(context, activity)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (bundle != null)
            i.putExtras(bundle)
        startActivity(i)
        if (!notDestroy)
            getActivity()!!.finish()
    }

}
