/*
 * Hands out the game screens, collects each game's result and keeps the profile image. Every game
 * button starts its activity for result 200 through GameStartListener, with or without the
 * favourites loaded at create. When a 200 result comes back, the per-game counts are read from
 * preferences, sent to the server, then reset. The image path runs from the profile button through
 * the permission request to the content picker and on to showAndUpload, which previews and uploads
 * the bytes.
 */
package com.velraRel.lithuanian

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.click.ClickHandler
import app.click.GameStartListener
import app.click.LithuanianRepository
import app.click.PreferencesHelper
import app.click.ResultCallbackHandler
import app.click.WordApiService
import helpers.UWordClient
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Starts the three games (from all words or from favourites), sends each game's counts to the
 * server, and picks and uploads the profile image.
 */
class SelectGameActivity : AppCompatActivity() {

    @JvmField var sharedPrefs: PreferencesHelper? = null
    lateinit var api: WordApiService
    lateinit var profileImage: ImageView

    /**
     * Registered at construction, as launchers must be before the activity starts; a cancelled
     * pick gives a null uri and does nothing.
     */
    val getProfileImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> if (uri != null) showAndUpload(uri) }

    @Suppress("UNCHECKED_CAST")
    val readExternalPermissionProfile = registerForActivityResult(ActivityResultContracts.RequestPermission(),
        ResultCallbackHandler(getProfileImage) as ActivityResultCallback<Boolean>)

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_game)
        sharedPrefs = PreferencesHelper()
        api = UWordClient().getClient().getService()
        profileImage = findViewById(R.id.profileImage)
        // Loaded once here, so favourites changed later reach the games only when this screen is
        // made again.
        val favorites = LithuanianRepository(this).loadFavorites() as ArrayList<Contacts>
        val favoritesOnly = findViewById<CheckBox>(R.id.favoritesOnly)
        val games = mapOf(R.id.wordGame to GuessTheWordActivity::class.java, R.id.voiceGame to GuessTheVoiceActivity::class.java,
            R.id.writeGame to WriteWordActivity::class.java)
        // Setting new listeners replaces the old ones, so the checkbox's current state decides
        // where the next game's words come from.
        val startGames = { fromFavorite: Boolean ->
            games.forEach { (id, game) -> findViewById<View>(id).setOnClickListener(GameStartListener(this, 0, fromFavorite, favorites, game)) }
        }
        startGames(false)
        favoritesOnly.setOnCheckedChangeListener { _, checked -> startGames(checked) }
        findViewById<View>(R.id.profileButton).setOnClickListener(ClickHandler(8, readExternalPermissionProfile))
    }

    /** A game came back: its counts go to the server, are cleared for the next game, and the usage count rises. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so a game ended any way still sends its counts.
        if (requestCode != 200) return
        val correct = PreferencesHelper.getCorrectCount(this)
        val wrong = PreferencesHelper.getWrongCount(this)
        // The total is correct plus wrong: 3 right and 1 wrong send "4", "3" and "1". The toast
        // shows the sums the server returns across all games.
        api.submitGameRequest(PreferencesHelper.getToken(this).toString(), (correct + wrong).toString(), correct.toString(), wrong.toString())
            .enqueue(replyTo(this) { response ->
                response.body()?.let { toast("Right ${it.correct} of ${it.total} in all") }
            })
        // The request already holds the counts read above, so clearing them here leaves the sent
        // values unchanged.
        PreferencesHelper.setCorrectCount(this, 0)
        PreferencesHelper.setWrongCount(this, 0)
        PreferencesHelper.setUsageCount(this, PreferencesHelper.getUsageCount(this) + 1)
    }

    /** Shows the picked image and sends it as the user's avatar. */
    fun showAndUpload(uri: Uri) {
        // The whole image is read once, and the same bytes serve both the preview and the upload
        // body.
        val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        profileImage.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        val part = MultipartBody.Part.createFormData("file", "avatar", RequestBody.create(MediaType.parse("image/*"), bytes))
        api.uploadAvatar(PreferencesHelper.getToken(this).toString(), part).enqueue(replyTo(this) { response ->
            toast(response.body()?.message ?: "Upload failed")
        })
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
