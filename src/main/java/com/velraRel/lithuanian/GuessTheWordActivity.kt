/*
 * Round setup shared by both quiz screens, plus the word game itself. carriedFavorites reads the
 * favourites passed in the intent, and roundWords picks the pool and shuffles it. showAnswers
 * spreads the words over the answer buttons in a second random order, so the answer's button
 * varies. GuessTheWordActivity shows the first word, wires the answer, restart and close buttons,
 * and passes the round's extras on so the next round keeps the same settings.
 */
package com.velraRel.lithuanian

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.click.AnswerButtonListener
import app.click.AnswerClickListener
import app.click.LithuanianRepository
import app.click.MultiClickListener
import app.click.PlayerHelper
import app.click.PreferencesHelper
import app.click.RestartClickListener

/** The favourites a game was started with (the "favList" extra), empty when none came. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun carriedFavorites(activity: Activity) = activity.intent.getSerializableExtra("favList") as? ArrayList<Contacts> ?: ArrayList()

/**
 * A round's words in random order: from the carried favourites when "fromFavorite" is set, else
 * (or when there are none) from all words. The first one is the answer.
 */
fun roundWords(activity: Activity): List<Contacts> {
    // The carried list is used only when fromFavorite is set; otherwise an empty list forces the
    // full table.
    val favorites = if (activity.intent.getBooleanExtra("fromFavorite", false)) carriedFavorites(activity) else ArrayList()
    // ifEmpty falls back to all words when there are no favourites, and shuffled returns a new
    // list, leaving the carried one in its order. Example: fromFavorite with two favourites gives
    // a two-word round.
    return favorites.ifEmpty { LithuanianRepository(activity).loadContacts() }.shuffled()
}

/**
 * Puts a round's words on the four answer buttons in random order, each labelled by label and
 * answered by the listener answer makes for it (with the shake animation for a wrong answer).
 */
fun showAnswers(activity: Activity, randomList: List<Contacts>, label: (Contacts) -> String?, answer: (Button, Animation) -> View.OnClickListener) {
    val shake = AnimationUtils.loadAnimation(activity, R.anim.shake)
    // The button order is fixed; pairing it with a reshuffled list decides which button holds the
    // answer.
    val buttons = listOf(R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4).map { activity.findViewById<Button>(it) }
    // zip stops at the shorter side: with three words, the fourth button keeps its earlier text
    // and listener.
    randomList.shuffled().zip(buttons) { word, button ->
        button.text = label(word)
        // Each button gets its own listener, built with the one shared shake animation.
        button.setOnClickListener(answer(button, shake))
    }
}

/**
 * The word game: a word and four translations to choose from, or with "isReverse" a translation
 * and four words. A right answer turns green, plays the word and starts the next round; a wrong one
 * shakes red.
 */
class GuessTheWordActivity : AppCompatActivity() {

    @JvmField var sharedPrefs: PreferencesHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guess_the_word)
        sharedPrefs = PreferencesHelper()
        // Missing extras default to 0 and false, so a plain launch plays a forward round over all
        // words.
        val id = intent.getIntExtra("id", 0)
        val fromFavorite = intent.getBooleanExtra("fromFavorite", false)
        val isReverse = intent.getBooleanExtra("isReverse", false)
        val favList = carriedFavorites(this)
        val randomList = roundWords(this).take(4)
        // Reverse mode asks with the translation and labels the answers with words; the normal
        // mode does the opposite.
        findViewById<TextView>(R.id.question).text = if (isReverse) randomList[0].email else randomList[0].name
        showAnswers(this, randomList, { if (isReverse) it.name else it.email }) { button, shake ->
            if (isReverse) AnswerClickListener(button, randomList, this, id, fromFavorite, isReverse, favList, shake, 1)
            else AnswerButtonListener(button, randomList, this, id, fromFavorite, isReverse, favList, shake, 1)
        }
        // Restart gets the same extras, so the next round keeps the favourites and the direction.
        findViewById<View>(R.id.reverseButton).setOnClickListener(RestartClickListener(this, id, fromFavorite, isReverse, favList))
        findViewById<View>(R.id.closeButton).setOnClickListener(MultiClickListener(4, this))
    }

    /**
     * The accent is taken inside playWord from the saved setting.
     */
    fun playWordAudio(prefs: PreferencesHelper, auto: String?, auto2: String?, auto3: String?) =
        PlayerHelper.playWord(this, auto, auto2, auto3)
}
