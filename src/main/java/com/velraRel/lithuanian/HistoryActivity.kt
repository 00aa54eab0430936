/*
 * Fetches the server-side history with the stored token and the app's package name. Once the reply
 * arrives through replyTo, it fills a plain text list with each entry's word.
 */
package com.velraRel.lithuanian

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.click.ClickHandler
import app.click.PreferencesHelper
import helpers.UWordClient

/** The words the server keeps in this user's history (sent by the word screen's saveHistory). */
class HistoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        val list = findViewById<ListView>(R.id.historyList)
        findViewById<View>(R.id.rateButton).setOnClickListener(ClickHandler(4, this))
        UWordClient().getClient().getService()
            .getHistoryList(PreferencesHelper.getToken(this).toString(), packageName)
            .enqueue(replyTo(this) { response ->
                val words = response.body()?.data.orEmpty().map { it.word }
                // A null body or null data yields an empty list on the line above, so the adapter
                // is always set.
                list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, words)
            })
    }
}
