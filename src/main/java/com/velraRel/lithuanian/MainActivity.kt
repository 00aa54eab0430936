/*
 * The entry screen. It copies the bundled database on first launch, gets the word list from
 * AppViewModel and shows each word with a tap that opens the word screen and a speaker toggle. It
 * also links buttons to the other screens. The word screen returns its position with next or back,
 * and onActivityResult opens the neighbouring word, so stepping through words is a chain of
 * activity results.
 */
package com.velraRel.lithuanian

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.AppViewModelFactory
import app.click.AudioPlaybackTask

/** The launcher: every word, a speaker toggle on each row, a tap opens the word screen. */
class MainActivity : AppCompatActivity() {

    lateinit var viewModel: AppViewModel
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sample database ships in the assets; it is copied once, where DatabaseHelper opens it.
        val db = getDatabasePath("mydb.db")
        // Copies only when the file is absent, so later launches keep it; this must come before
        // the view model reads the database.
        if (!db.exists()) {
            db.parentFile?.mkdirs()
            // use closes both streams even if the copy throws.
            assets.open("mydb.db").use { input -> db.outputStream().use { input.copyTo(it) } }
        }
        setContentView(R.layout.activity_main)
        // A provider bound to this activity's store returns the same view model after rotation, so
        // the words are read once.
        viewModel = ViewModelProvider(viewModelStore, AppViewModelFactory(application))[AppViewModel::class.java]
        val list = findViewById<RecyclerView>(R.id.wordList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = WordAdapter(viewModel.words) { row, word, position ->
            row.setOnClickListener { openWord(position, 1) }
            bindPlayToggle(row, word, handler) { checked, icon, anim -> AudioPlaybackTask(checked, icon, anim, 2) }
        }
        val screens = mapOf(
            R.id.openCategories to ClassifiedWordsActivity::class.java,
            R.id.openFavorites to FavoriteActivity::class.java,
            R.id.openSearch to SearchActivity::class.java,
            R.id.openHistory to HistoryActivity::class.java,
            R.id.openSettings to SettingsActivity::class.java,
            R.id.openGames to SelectGameActivity::class.java,
        )
        // Each button opens its screen with a plain intent and no extras.
        screens.forEach { (id, screen) -> findViewById<View>(id).setOnClickListener { startActivity(Intent(this, screen)) } }
    }

    /** Opens the word screen for words[position] with the extras SecondActivity reads. */
    fun openWord(position: Int, badgeValue: Int) {
        // WORD_REQUEST tags the result, so onActivityResult can ignore any other.
        startActivityForResult(wordIntent(this, viewModel.words[position], position).putExtra("badgeValue", badgeValue), WORD_REQUEST)
    }

    /** The word screen's next and back buttons return its position: open the word beside it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != WORD_REQUEST || resultCode != RESULT_OK || data == null) return
        // Any action other than "next" steps back.
        val step = if (data.getStringExtra("action") == "next") 1 else -1
        // Example: pos 4 with next gives 5; pos 0 with back gives -1, which is out of range, so
        // nothing opens.
        val position = data.getIntExtra("pos", 0) + step
        // badgeValue is carried on from the result and defaults to 1.
        if (position in viewModel.words.indices) openWord(position, data.getIntExtra("badgeValue", 1))
    }

    companion object {
        const val WORD_REQUEST = 100
    }
}
