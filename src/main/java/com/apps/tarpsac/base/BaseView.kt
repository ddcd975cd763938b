package com.apps.tarpsac.base

/**
 *
 *
 *Interface base de todos las vistas del aplicativo.
 */
interface BaseView<T> {

    /**
     * Settable so that the presenter can be attached to the view after both are created.
     */
    var presenter: T
}
