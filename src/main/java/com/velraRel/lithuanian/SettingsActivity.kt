/*
 * Keeps the theme colour, logs in and logs out. Logging in takes two steps: the login button asks
 * the server to send a code to the e-mail. The verify button then sends the e-mail and code, and
 * when the server answers with a token, it is stored in preferences for later API calls.
 */
package com.velraRel.lithuanian

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.click.MultiClickListener
import app.click.PreferencesHelper
import app.click.WordApiService
import helpers.UWordClient

/** Theme colour, log in by e-mail and one-time code, log out. */
class SettingsActivity : AppCompatActivity() {

    @JvmField var authClient: WordApiService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        authClient = UWordClient().getClient().getService()
        // Kotlin reads these literals as Long; toInt keeps the low 32 bits, so 0xFFFFFFFF is
        // stored as -1.
        val colors = mapOf(R.id.themeWhite to 0xFFFFFFFF, R.id.themeBlue to 0xFFBBDEFB, R.id.themeGreen to 0xFFC8E6C9)
        colors.forEach { (id, color) ->
            findViewById<View>(id).setOnClickListener { PreferencesHelper.setThemeColor(this, color.toInt()) }
        }
        val email = findViewById<EditText>(R.id.emailField)
        val code = findViewById<EditText>(R.id.codeField)
        findViewById<View>(R.id.loginButton).setOnClickListener {
            authClient!!.login(email.text.toString()).enqueue(replyTo(this) { response ->
                toast(response.body()?.message ?: "Login failed")
            })
        }
        findViewById<View>(R.id.verifyButton).setOnClickListener {
            authClient!!.verifyOtp(email.text.toString(), code.text.toString()).enqueue(replyTo(this) { response ->
                val token = response.body()?.token
                // A refused code gives no body and so no token, and the stored token is then left
                // as it was.
                if (token != null) PreferencesHelper.setToken(this, token)
                toast(if (token != null) "Logged in" else "Wrong code")
            })
        }
        findViewById<View>(R.id.logoutButton).setOnClickListener(MultiClickListener(8, this))
    }

    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
