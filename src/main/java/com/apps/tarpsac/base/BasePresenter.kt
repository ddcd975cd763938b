package com.apps.tarpsac.base

/**
 *
 *
 *Interface base de todos los presenters del aplicativo.
 */
interface BasePresenter {
    /**
     * Se debe implementar dentro del presenter los valores que desean llamarse al iniciar el mismo
     */
    fun start()
}
