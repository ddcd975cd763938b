package com.apps.tarpsac.base

/**
 * Base de los presenters que hablan con una vista; la vista se asigna con setView.
 */
abstract class Presenter<V : Presenter.OnView> {

    private var mView: V? = null

    /**
     * Throws NullPointerException if read before setView has run.
     */
    val view: V
        get() = mView!!

    fun setView(view: V) {
        mView = view
    }

    interface OnView {
        fun showLoadingIndicator(show: Boolean)
    }
}
