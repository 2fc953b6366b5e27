/*
 * Holds the running Application statically so short toasts need no caller Context.
 */
package com.calravel

import android.app.Application
import android.widget.Toast

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        /**
         * Throws if called before onCreate has set instance.
         */
        fun toast(resId: Int) = Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show()
    }
}
