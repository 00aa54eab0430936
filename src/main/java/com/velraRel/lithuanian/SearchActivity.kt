/*
 * Searches the word database for the text in the "search" extra as soon as the screen opens, and
 * again on the keyboard action or the search button. Each run empties results and refills it with
 * name matches followed by translation matches, keeping only the first word of each id. The
 * adapter shows that same list, so notifyDataSetChanged is enough to redraw it. Tapping a row
 * opens the word screen, and its speaker plays the word.
 */
package com.velraRel.lithuanian

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickHandler
import app.click.LithuanianRepository
import app.click.MultiClickListener
import app.click.PlayToggleClickListener

/** Finds words by the Lithuanian word and by the translation; a tapped result opens the word screen. */
class SearchActivity : AppCompatActivity() {

    @JvmField val handler = Handler(Looper.getMainLooper())
    val results = ArrayList<Contacts>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val repository = LithuanianRepository(this)
        val field = findViewById<EditText>(R.id.searchField)
        val list = findViewById<RecyclerView>(R.id.resultList)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = WordAdapter(results) { row, word, position ->
            row.setOnClickListener { startActivity(wordIntent(this, word, position)) }
            bindPlayToggle(row, word) { checked, icon, anim -> PlayToggleClickListener(checked, icon, anim, this) }
        }
        // search reads the field on every run, so all three triggers use the text as it is then.
        val search = {
            val text = field.text.toString()
            results.clear()
            results.addAll((repository.searchByName(text) + repository.searchByEmail(text)).distinctBy { it.id })
            list.adapter!!.notifyDataSetChanged()
        }
        field.setText(intent.getStringExtra("search").orEmpty())
        // Returning true consumes every editor action, whatever its id.
        field.setOnEditorActionListener { _, _, _ -> search(); true }
        findViewById<View>(R.id.searchButton).setOnClickListener { search() }
        findViewById<View>(R.id.rateButton).setOnClickListener(ClickHandler(5, this))
        findViewById<View>(R.id.settingsButton).setOnClickListener(MultiClickListener(5, this))
        search()
    }
}
