/*
 * Loads favourites from the local repository into PlaylistFragment's static list and shows that
 * same list with a play toggle on each row. It attaches a swipe handler that is given the word
 * service, then adds player B. The list must be filled before the fragment is added, because the
 * fragment's onCreateView reads it.
 */
package com.velraRel.lithuanian

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.click.FavoriteSwipeCallback
import app.click.LithuanianRepository
import app.click.PlaybackTask
import app.click.PlaylistFragment
import app.click.PreferencesHelper
import helpers.UWordClient

/** Favourites: a swipe left deletes one; word player B plays the same list. */
class FavoriteActivity : AppCompatActivity() {

    @JvmField var adapter: RecyclerView.Adapter<*>? = null
    @JvmField var repository: LithuanianRepository? = null
    @JvmField var preferencesHelper: PreferencesHelper? = null
    /**
     * A main-looper handler passed to each row's play toggle for posting UI work.
     */
    val handler = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite)
        repository = LithuanianRepository(this)
        preferencesHelper = PreferencesHelper()
        // Cleared first, so favourites from an earlier visit do not pile up in the static list.
        PlaylistFragment.contactsList.clear()
        PlaylistFragment.contactsList.addAll(repository!!.loadFavorites() as ArrayList<Contacts>)
        val list = findViewById<RecyclerView>(R.id.favoriteList)
        list.layoutManager = LinearLayoutManager(this)
        adapter = WordAdapter(PlaylistFragment.contactsList) { row, word, _ ->
            bindPlayToggle(row, word, handler) { checked, icon, anim -> PlaybackTask(checked, icon, anim, 1) }
        }
        list.adapter = adapter
        // ItemTouchHelper applies the swipe callback to this list's rows.
        ItemTouchHelper(FavoriteSwipeCallback(this, UWordClient().getClient().getService())).attachToRecyclerView(list)
        // commitNow adds player B synchronously, after its list is ready.
        supportFragmentManager.beginTransaction().replace(R.id.playerContainer, PlaylistFragment()).commitNow()
    }
}
