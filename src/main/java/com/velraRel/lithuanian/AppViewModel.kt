/*
 * An AndroidViewModel, so the repository can be built from the application, which outlives any
 * single activity.
 */
package com.velraRel.lithuanian

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.click.LithuanianRepository

/** Holds the word list across configuration changes; loaded from mydb.db on first use. */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * lazy defers the database read until words is first accessed and runs it only once per view
     * model.
     */
    val words: ArrayList<Contacts> by lazy { LithuanianRepository(application).loadContacts() }
}
