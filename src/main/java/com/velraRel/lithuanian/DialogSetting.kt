/*
 * A dialog tied to SecondActivity that shows three radio buttons for the stored audio source. A
 * button's index plus one is the saved value, so the two map one to one.
 */
package com.velraRel.lithuanian

import android.app.Dialog
import android.os.Bundle
import android.widget.RadioGroup
import app.click.MultiClickListener
import app.click.PreferencesHelper

/** The word screen's settings dialog: the accent words are played in (1 US, 2 AUS, 3 BR). */
class DialogSetting(private val activity: SecondActivity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting)
        val sources = findViewById<RadioGroup>(R.id.audioSources)
        val buttons = intArrayOf(R.id.audioUs, R.id.audioAus, R.id.audioBr)
        // Example: a stored 2 gives index 1, the AUS button; coerceIn puts an out-of-range value
        // such as 5 on the last button instead of failing.
        sources.check(buttons[(PreferencesHelper.getAudioSource(activity) - 1).coerceIn(0, 2)])
        // Saves on every change, so closing the dialog needs no extra step. Index 0, 1 or 2 is
        // stored as 1, 2 or 3.
        sources.setOnCheckedChangeListener { _, checkedId ->
            PreferencesHelper.setAudioSource(activity, buttons.indexOf(checkedId) + 1)
        }
        findViewById<android.view.View>(R.id.closeDialog).setOnClickListener(MultiClickListener(9, this))
    }
}
