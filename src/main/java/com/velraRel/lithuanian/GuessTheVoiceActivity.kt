/*
 * Builds one round of the voice game. It takes four shuffled words from roundWords, treats the
 * first as the answer and plays it at once, then labels the answer buttons with translations
 * (email). The id, fromFavorite and favourites extras go on to each button's listener with mode 0.
 */
package com.velraRel.lithuanian

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.click.AnswerButtonListener
import app.click.PlayerHelper
import app.click.PreferencesHelper

/** The voice game: hear a word (again with the listen button) and pick its translation. */
class GuessTheVoiceActivity : AppCompatActivity() {

    @JvmField var sharedPrefs: PreferencesHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guess_the_voice)
        sharedPrefs = PreferencesHelper()
        // Fewer than four words leave fewer buttons labelled, because showAnswers zips with the
        // buttons; with no words, randomList[0] throws.
        val randomList = roundWords(this).take(4)
        val answer = randomList[0]
        // The listen button reuses this, so replays use the same recordings and the current
        // accent.
        val listen = { PlayerHelper.playWord(this, answer.auto, answer.auto2, answer.auto3) }
        listen()
        findViewById<View>(R.id.listenButton).setOnClickListener { listen() }
        val id = intent.getIntExtra("id", 0)
        val fromFavorite = intent.getBooleanExtra("fromFavorite", false)
        val favList = carriedFavorites(this)
        showAnswers(this, randomList, { it.email }) { button, shake ->
            AnswerButtonListener(button, randomList, this, id, fromFavorite, false, favList, shake, 0)
        }
    }
}
