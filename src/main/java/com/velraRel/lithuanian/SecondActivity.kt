/*
 * Shows a single word's detail screen from the data in the launching intent: a header image and
 * texts, a pronunciation that plays on entry, a favorite button kept in step with a local
 * repository and a server history call, and a description whose sentences alternate plain and red.
 * Selecting description text offers a Translate action that copies the text, reports it to the
 * server, looks it up in the repository and shows the match in a toast with its audio. Everywhere
 * audio plays, the audio source preference picks one of auto, auto2 and auto3. togglePlayback owns
 * the player field and isPlaying, and onPause releases that player and empties handler.
 */
package com.velraRel.lithuanian

import app.click.ClickHandler
import app.click.LithuanianRepository
import app.click.MultiClickListener
import app.click.NavClickListener
import app.click.PlayerReleaseTask
import app.click.PlayerStartOnPrepared
import app.click.PreferencesHelper
import app.click.WordApiService
import helpers.BookClickListener
import helpers.RepeatClickListener
import helpers.SearchClickListener
import helpers.SpeakerClickListener
import helpers.UWordClient

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.ActionMode
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.squareup.picasso.Picasso

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.nikartm.support.ImageBadgeView

class SecondActivity : AppCompatActivity() {

    /**
     * Holds the description built in onCreate, and is the selectable view whose Translate action
     * reads its selection.
     */
    lateinit var decii: TextView
    /**
     * Assigned only by togglePlayback, which replaces the reference with a new MediaPlayer on each
     * start; onPause releases whichever one it holds last.
     */
    lateinit var player: MediaPlayer
    var settings: PreferencesHelper? = null
    @JvmField val badgeCount = AtomicInteger(1)
    /**
     * True from the moment togglePlayback starts a player until it is toggled off, a start fails,
     * or onPause runs.
     */
    val isPlaying = AtomicBoolean(false)
    /**
     * Bound to the main looper, so posted tasks run on the UI thread; it carries the delayed
     * PlayerReleaseTask from onCreate and is emptied in onPause.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Play/pause icon; togglePlayback swaps it and onPause resets it to play.
     */
    lateinit var play: ImageView
    /**
     * Header layout, colored from PreferencesHelper.getThemeColor in onCreate and again in every
     * onResume.
     */
    lateinit var top: ConstraintLayout

    /**
     * Audio URLs from the "US_Audio", "AUS_Audio" and "BR_Audio" extras, in that order. Audio
     * source 1 picks auto, 2 picks auto2, and any other value picks auto3.
     */
    var auto: String? = null
    var auto2: String? = null
    var auto3: String? = null
    @JvmField var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second)

        // The keyboard stays hidden on entry even though the screen has a search field, and the
        // screen stays on while this activity is visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // setDefaultNightMode is process-wide in AppCompat, so forcing light mode here affects
        // every AppCompat activity of the app, not only this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        play = findViewById(R.id.playMainSecond)
        val nextButton: ImageView = findViewById(R.id.nextSecond)
        val backButton: ImageView = findViewById(R.id.backSecond)
        val speakerButton: ImageView = findViewById(R.id.speakerMainSecond)
        val repeatButton: ImageBadgeView = findViewById(R.id.repeatMainSecond)
        val favoriteButton: ImageView = findViewById(R.id.favoriteMainSecond)
        val imageView: ImageView = findViewById(R.id.img)
        val searchIcon: ImageView = findViewById(R.id.searchIcon)
        val itemName: TextView = findViewById(R.id.item_name)
        val itemEmail: TextView = findViewById(R.id.item_email)
        decii = findViewById(R.id.decii)
        val favAnim: LottieAnimationView = findViewById(R.id.favAnim)
        val speakerAnim: LottieAnimationView = findViewById(R.id.speakerAnim)
        val bookAnim: LottieAnimationView = findViewById(R.id.bookAnim)
        val descriptionScroll: ScrollView = findViewById(R.id.scrollViewSecond)
        // Word id, 0 when the extra is missing; it is the key for every updateLike call below.
        val id: Int = intent.getIntExtra("id", 0)
        val url: String? = intent.getStringExtra("image")
        val en: String? = intent.getStringExtra("en")
        val fa: String? = intent.getStringExtra("fa")
        val desc = intent.getStringExtra("desc")
        auto = intent.getStringExtra("US_Audio")
        auto2 = intent.getStringExtra("AUS_Audio")
        auto3 = intent.getStringExtra("BR_Audio")
        // Favorite flag as a string. Only "0" counts as not favorite; any other value, null
        // included, takes the else branch below.
        val fav = intent.getStringExtra("fav")
        position = intent.getIntExtra("pos", 0)
        val keyboard = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        settings = PreferencesHelper()
        val repository = LithuanianRepository(this)
        val bookButton = findViewById<ImageView>(R.id.bookMainSecond)
        val floatingActionButton: ImageView = findViewById<ImageView>(R.id.floatingActionButton)
        val settingsIcon: ImageView = findViewById<ImageView>(R.id.settingsIcon)
        val editTextSearch: EditText = findViewById<EditText>(R.id.editTextSearch)
        top = findViewById<ConstraintLayout>(R.id.constraintLayout)
        top.setBackgroundColor(PreferencesHelper.getThemeColor(this))
        // The cast throws ClassCastException if getService returns anything other than a
        // WordApiService.
        val apiService = UWordClient().getClient().getService() as WordApiService
        // A fresh false each time the screen is created, shared only with BookClickListener.
        val bookChecked = AtomicBoolean(false)

        // Load the word image into the header view
        val request = Picasso.get().load(url)
        // fit() resizes the image to the view's measured size, so Picasso waits for layout before
        // loading it. into gets no callback, so success or failure is not observed here.
        request.fit()
        request.into(imageView, null)
        itemName.text = fa
        itemEmail.text = en
        // Needed for the custom selection action mode set on decii below to appear.
        decii.setTextIsSelectable(true)

        // Defaults to 1, which picks the one-shot pronunciation in the else branch. Any other
        // value restores badgeCount, shows badgeValue - 1 on the repeat badge and starts playback
        // through togglePlayback. For example, 3 sets badgeCount to 3, shows 2 and plays.
        val badgeValue: Int = intent.getIntExtra("badgeValue", 1)

        if (badgeValue != 1) {
            badgeCount.set(badgeValue)
            repeatButton.setBadgeValue(badgeValue - 1)
            togglePlayback()
        } else {
            try {
                if (PreferencesHelper.getAudioSource(this)==1) {
                    // Concatenating with "" turns a null auto into the text "null", so Uri.parse
                    // always gets a string. This player is a local, not the player field; it is
                    // handed to PlayerReleaseTask, which handler runs 3000 ms later.
                    val myUri: Uri = Uri.parse("" + auto)
                    val player = MediaPlayer()
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player.setDataSource(this, myUri)
                    player.prepareAsync()
                    player.setOnPreparedListener(PlayerStartOnPrepared())
                    handler.postDelayed(PlayerReleaseTask(player, 6), 3000)
                } else if (PreferencesHelper.getAudioSource(this)==2) {
                    // Same steps with auto2. The PlayerReleaseTask code is 7 here and in the last
                    // branch, against 6 above.
                    val myUri: Uri = Uri.parse("" + auto2)
                    val player = MediaPlayer()
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player.setDataSource(this, myUri)
                    player.prepareAsync()
                    player.setOnPreparedListener(PlayerStartOnPrepared())
                    handler.postDelayed(PlayerReleaseTask(player, 7), 3000)
                } else {
                    val myUri: Uri = Uri.parse("" + auto3)
                    val player = MediaPlayer()
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player.setDataSource(this, myUri)
                    player.prepareAsync()
                    player.setOnPreparedListener(PlayerStartOnPrepared())
                    handler.postDelayed(PlayerReleaseTask(player, 7), 3000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        floatingActionButton.setOnClickListener {
            DialogSetting(this).show()
        }
        bookButton.setOnClickListener(BookClickListener(bookChecked, this, bookButton, bookAnim))
        backButton.setOnClickListener(MultiClickListener(7, this))
        nextButton.setOnClickListener(ClickHandler(7, this))
        // RepeatClickListener gets the badge view itself, whose value onCreate set from
        // badgeValue.
        repeatButton.setOnClickListener(RepeatClickListener(this, repeatButton, 1))
        // The same NavClickListener class serves play here with 0, and settings and rate below
        // with 1 and 2; only that integer tells them apart.
        play.setOnClickListener(NavClickListener(this, 0))
        // The branch is fixed once from the "fav" extra, so every tap on this screen repeats the
        // same action rather than toggling. With "0" each tap marks the word favorite; otherwise
        // each tap clears it. The local row is written first, and the callback writes the same
        // value again when the server answers.
        if (fav == "0") {
            favoriteButton.setOnClickListener {
                // Posting to the main looper runs the animation, icon change, database write and
                // request after the click handler returns.
                Handler(Looper.getMainLooper()).post {
                    favAnim.speed = 1f
                    favAnim.playAnimation()
                    favoriteButton.setImageResource(R.drawable.full)
                    repository.updateLike("1", id)
                    // en.toString() sends the text "null" when the "en" extra is missing.
                    apiService.saveHistory(
                        PreferencesHelper.getToken(this).toString(),
                        en.toString(),
                        "com.velraRel.lithuanian"
                    ).enqueue(SetFavoriteCallback(repository, id))
                }
            }
        } else {
            favoriteButton.setOnClickListener {
                Handler(Looper.getMainLooper()).post {
                    favAnim.speed = 1f
                    favAnim.playAnimation()
                    favoriteButton.setImageResource(R.drawable.heart)
                    repository.updateLike("0", id)
                    apiService.saveHistory(
                        PreferencesHelper.getToken(this).toString(),
                        en.toString(),
                        "com.velraRel.lithuanian"
                    ).enqueue(ClearFavoriteCallback(repository, id))
                }
            }
        }
        // The description is cut at every period, and odd-numbered pieces are drawn red, so
        // sentences alternate plain and red. For example, "A. B. C" splits into "A", " B" and "
        // C", and only " B" is colored. Each piece gets its period back, the last one too, so the
        // text always ends with ".". The span stops at str[n].length, which leaves that period
        // uncolored. The "desc" extra must be present, or the !! throws before the text is filled.
        // A final period is dropped before the split, so it is not doubled.
        val str = desc!!.removeSuffix(".").split(".")
        for (n in str.indices) {
            if (n % 2 != 0) {
                val spannableString = SpannableString(str[n] + ".")
                spannableString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.red
                        )
                    ),
                    0, str[n].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                decii.append(spannableString)
                // Posted, so the scroll runs after the appended text has been laid out and
                // FOCUS_DOWN reaches the new bottom.
                descriptionScroll.post {
                    descriptionScroll.fullScroll(
                        ScrollView.FOCUS_DOWN
                    )
                }
            } else {
                decii.append(str[n] + ".")
                descriptionScroll.post {
                    descriptionScroll.fullScroll(
                        ScrollView.FOCUS_DOWN
                    )
                }
            }
        }
        // One more deferred scroll after the whole description is appended.
        descriptionScroll.post { descriptionScroll.fullScroll(ScrollView.FOCUS_DOWN) }

        // Replaces the selection menu. It adds Translate with item id 1 and removes select all,
        // cut and share, leaving the other system items such as copy.
        decii.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.add(0, 1, 0, "Translate")
                menu.removeItem(android.R.id.selectAll)
                menu.removeItem(android.R.id.cut)
                menu.removeItem(android.R.id.shareText)
                // Returning true lets the action mode start; false would cancel it.
                return true
            }

            // Returns true, which reports the menu as updated, though the menu is left as built.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return true
            }

            // Only item 1 is handled here, and every item ends with false.
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                try {
                    if (item.itemId == 1) {
                        // Defaults to the whole text. When decii has focus, its selection is used,
                        // ordered and clamped at 0, because a backward drag gives selectionStart
                        // greater than selectionEnd and no selection gives -1. For example, start
                        // 10 and end 4 yield the range 4 to 10.
                        var end = decii.text.length
                        var start = 0
                        if (decii.isFocused) {
                            val selStart = decii.selectionStart
                            val selEnd = decii.selectionEnd
                            start = Math.max(0, Math.min(selStart, selEnd))
                            end = Math.max(0, Math.max(selStart, selEnd))
                        }
                        val text = decii.text.subSequence(start, end)
                        // The selection goes to the clipboard before any lookup, so it is copied
                        // even when nothing matches.
                        val clip = ClipData.newPlainText("label", text)
                        clipboard.setPrimaryClip(clip)

                        // The selected text is sent as the history entry with the stored token,
                        // and the reply is ignored.
                        apiService.saveHistory(
                            PreferencesHelper.getToken(this@SecondActivity).toString(),
                            text.toString(),
                            "com.velraRel.lithuanian"
                        ).enqueue(SaveHistoryNoopCallback())

                        // The selected text is looked up among the words first and then among the
                        // translations. If that lookup is also empty, byTranslation[0] throws, the
                        // outer catch takes it, and neither a toast nor audio follows.
                        val byName = repository.findByNameExact(text.toString())
                        if (byName.isNotEmpty()) {
                            try {
                                var translation = byName[0].email
                                // A null translation becomes an empty string before it reaches the
                                // toast.
                                if (translation==null) translation=""
                                val usAudio = byName[0].auto
                                val ausAudio = byName[0].auto2
                                val brAudio = byName[0].auto3
                                val toast = Toast.makeText(this@SecondActivity, translation, Toast.LENGTH_LONG)
                                toast.setGravity(Gravity.TOP, 0, 0)
                                toast.show()

                                // Audio has its own try, so a failing player is only logged after
                                // the toast is already shown. The same source rule as in onCreate
                                // picks usAudio, ausAudio or brAudio.
                                try {
                                    if (PreferencesHelper.getAudioSource(this@SecondActivity)==1) {
                                        val myUri: Uri = Uri.parse("" + usAudio)
                                        val player = MediaPlayer()
                                        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                        player.setDataSource(this@SecondActivity, myUri)
                                        player.prepareAsync()
                                        player.setOnPreparedListener(PlayerStartOnPrepared())
                                    } else if (PreferencesHelper.getAudioSource(this@SecondActivity)==2) {
                                        val myUri: Uri = Uri.parse("" + ausAudio)
                                        val player = MediaPlayer()
                                        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                        player.setDataSource(this@SecondActivity, myUri)
                                        player.prepareAsync()
                                        player.setOnPreparedListener(PlayerStartOnPrepared())
                                    } else {
                                        val myUri: Uri = Uri.parse("" + brAudio)
                                        val player = MediaPlayer()
                                        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                        player.setDataSource(this@SecondActivity, myUri)
                                        player.prepareAsync()
                                        player.setOnPreparedListener(PlayerStartOnPrepared())
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            try {
                                val byTranslation = repository.findByEmailExact(text.toString())
                                var word = byTranslation[0].name
                                // A null word becomes an empty string, as the translation does
                                // above.
                                if (word==null) word=""
                                val usAudio = byTranslation[0].auto
                                val ausAudio = byTranslation[0].auto2
                                val brAudio = byTranslation[0].auto3
                                val toast = Toast.makeText(this@SecondActivity, word, Toast.LENGTH_LONG)
                                toast.setGravity(Gravity.TOP, 0, 0)
                                toast.show()
                                try {
                                    if (PreferencesHelper.getAudioSource(this@SecondActivity)==1) {
                                        val myUri: Uri = Uri.parse("" + usAudio)
                                        val player = MediaPlayer()
                                        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                        player.setDataSource(this@SecondActivity, myUri)
                                        player.prepareAsync()
                                        player.setOnPreparedListener(PlayerStartOnPrepared())
                                    } else if (PreferencesHelper.getAudioSource(this@SecondActivity)==2) {
                                        val myUri: Uri = Uri.parse("" + ausAudio)
                                        val player = MediaPlayer()
                                        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                        player.setDataSource(this@SecondActivity, myUri)
                                        player.prepareAsync()
                                        player.setOnPreparedListener(PlayerStartOnPrepared())
                                    } else {
                                        val myUri: Uri = Uri.parse("" + brAudio)
                                        val player = MediaPlayer()
                                        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                                        player.setDataSource(this@SecondActivity, myUri)
                                        player.prepareAsync()
                                        player.setOnPreparedListener(PlayerStartOnPrepared())
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Closes the menu after Translate whatever the lookup found. Its own try
                        // keeps a failure here from reaching the outer catch.
                        try {
                            mode.finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // false is returned after Translate too. For the system items kept in the menu,
                // false lets the TextView perform their default action.
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {}
        }

        speakerButton.setOnClickListener(SpeakerClickListener(speakerButton, speakerAnim, this, 4))
        editTextSearch.setOnEditorActionListener(SearchClickListener(editTextSearch, this, keyboard, 1))
        searchIcon.setOnClickListener(SearchClickListener(editTextSearch, this, keyboard, 2))
        settingsIcon.setOnClickListener(NavClickListener(this, 1))
        findViewById<ImageView>(R.id.rateIcon).setOnClickListener(NavClickListener(this, 2))
    }

    /**
     * Flips playback by isPlaying. Turning on sets the flag and the pause icon first, then builds
     * a new MediaPlayer into the player field from the source the audio preference picks and
     * starts it when prepared. Turning off changes only the icon and the flag; the player field is
     * not touched here.
     */
    fun togglePlayback() {
        if (isPlaying.get()) {
            play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play))
            isPlaying.set(false)
        } else {
            // The flag is set before preparing, so a second tap during prepareAsync already takes
            // the off branch.
            isPlaying.set(true)
            play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause))
            try {

                if (PreferencesHelper.getAudioSource(this)==1) {
                    val myUri: Uri = Uri.parse("" + auto)
                    player = MediaPlayer()
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player.setDataSource(this, myUri)
                    player.prepareAsync()
                    player.setOnPreparedListener(PlayerStartOnPrepared())
                } else   if (PreferencesHelper.getAudioSource(this)==2){
                    val myUri: Uri = Uri.parse("" + auto2)
                    player = MediaPlayer()
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player.setDataSource(this, myUri)
                    player.prepareAsync()
                    player.setOnPreparedListener(PlayerStartOnPrepared())
                }else   {
                    val myUri: Uri = Uri.parse("" + auto3)
                    player = MediaPlayer()
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    player.setDataSource(this, myUri)
                    player.prepareAsync()
                    player.setOnPreparedListener(PlayerStartOnPrepared())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                isPlaying.set(false)
                play.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play))
            }
        }
    }

    val defaultCounts = intArrayOf(1)

    /**
     * Used for the Translate history call, and it ignores both the reply and a failure.
     */
    private class SaveHistoryNoopCallback : Callback<SaveHistoryModel> {
        override fun onResponse(
            call: Call<SaveHistoryModel>,
            response: Response<SaveHistoryModel>,
        ) {
        }

        override fun onFailure(call: Call<SaveHistoryModel>, t: Throwable) {
        }
    }

    /**
     * Sets favorite "1" on any server reply, error codes included, as the click that sent the
     * request did.
     */
    private class SetFavoriteCallback(
        private val repository: LithuanianRepository,
        private val id: Int,
    ) : Callback<SaveHistoryModel> {
        override fun onResponse(
            call: Call<SaveHistoryModel>,
            response: Response<SaveHistoryModel>,
        ) {
            repository.updateLike("1", id)
        }

        /**
         * A network failure leaves in place the "1" written at click time.
         */
        override fun onFailure(call: Call<SaveHistoryModel>, t: Throwable) {
        }
    }

    /**
     * Retrofit calls onResponse for HTTP error codes as well, so any reply from the server marks
     * the word as not favorite "0". On a network failure the local value set before the call is kept.
     */
    private class ClearFavoriteCallback(
        private val repository: LithuanianRepository,
        private val id: Int,
    ) : Callback<SaveHistoryModel> {
        override fun onResponse(
            call: Call<SaveHistoryModel>,
            response: Response<SaveHistoryModel>,
        ) {
            repository.updateLike("0", id)
        }

        override fun onFailure(call: Call<SaveHistoryModel>, t: Throwable) {}
    }

    companion object {
        private val TEST_PATTERN: Pattern = Pattern.compile("[a-zA-Z_0-9]+$")
    }

    /**
     * Releases the player field, clears isPlaying, drops every pending handler task and message
     * (the null token matches all), and resets the icon. All steps share one try, so an exception
     * at any step skips the steps after it and is only logged.
     */
    override fun onPause() {
        super.onPause()
        try {
            player.release()
            isPlaying.set(false)
            handler.removeCallbacksAndMessages(null)
            play.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.play
                )
            )
        } catch (e2: java.lang.Exception) {
            e2.printStackTrace()
        }
    }

    /**
     * Reads the theme color again each time the activity returns to the front, so a changed color
     * shows without recreating the activity.
     */
    override fun onResume() {
        super.onResume()
        val currentColor = PreferencesHelper.getThemeColor(this)
        top.setBackgroundColor(currentColor)
    }
}
