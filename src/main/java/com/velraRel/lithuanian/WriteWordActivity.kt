/*
 * Runs one round of the writing game. The first word of roundWords is the one asked and its
 * translation is shown. WordCheckListener checks the typed text against that word, taking the
 * caller's id and fromFavorite extras and the carried favourites. Close goes through ClickHandler.
 */
package com.velraRel.lithuanian

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.click.ClickHandler
import app.click.PlayerHelper
import app.click.PreferencesHelper
import app.click.WordCheckListener

/** The writing game: a translation is shown and the Lithuanian word is typed. */
class WriteWordActivity : AppCompatActivity() {

    @JvmField var sharedPrefs: PreferencesHelper? = null
    @JvmField val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_word)
        sharedPrefs = PreferencesHelper()
        val randomItem = roundWords(this)[0]
        findViewById<TextView>(R.id.translation).text = randomItem.email
        findViewById<View>(R.id.checkButton).setOnClickListener(WordCheckListener(findViewById<EditText>(R.id.wordInput), randomItem,
            this, intent.getIntExtra("id", 0), intent.getBooleanExtra("fromFavorite", false), carriedFavorites(this)))
        findViewById<View>(R.id.closeButton).setOnClickListener(ClickHandler(-1, this))
    }

    /**
     * Plays the word's three recordings through PlayerHelper with this activity as context.
     */
    fun playWordAudio(prefs: PreferencesHelper, auto: String?, auto2: String?, auto3: String?) =
        PlayerHelper.playWord(this, auto, auto2, auto3)
}
