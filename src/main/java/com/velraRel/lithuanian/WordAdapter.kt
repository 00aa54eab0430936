/*
 * Shows lists of words in rows and gives each screen the same row parts. WordAdapter fills a row's
 * two text views, then calls the screen's bind to add taps. bindPlayToggle links a row's speaker
 * icon to playback and a Lottie animation, and wordIntent packs a word into the word screen's
 * extras. replyTo adapts a Retrofit callback to a lambda.
 */
package com.velraRel.lithuanian

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.click.PlayerHelper
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Rows of words (item_word: name, translation, and a play toggle that stays hidden unless the
 * screen's bind shows it; the players' item_card: name and translation); bind adds each screen's
 * own handlers.
 */
class WordAdapter @JvmOverloads constructor(
    private val words: List<Contacts>,
    private val layout: Int = R.layout.item_word,
    private val bind: (View, Contacts, Int) -> Unit = { _, _, _ -> },
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Holders keep no view references, so each bind looks up its views again; both layouts need
    // item_name and item_email.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun getItemCount() = words.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val word = words[position]
        holder.itemView.findViewById<TextView>(R.id.item_name).text = word.name
        holder.itemView.findViewById<TextView>(R.id.item_email).text = word.email
        // bind runs on every rebind, so a recycled row gets handlers for its new word in place of
        // the old ones.
        bind(holder.itemView, word, position)
    }
}

/**
 * A row's speaker toggle: the first tap plays the word; toggle, made on the row's flag, icon and
 * animation, swaps the icon for its animation until its reset (the search screen's is
 * PlayToggleClickListener).
 */
fun bindPlayToggle(row: View, word: Contacts, toggle: (AtomicBoolean, ImageView, LottieAnimationView) -> View.OnClickListener) {
    val icon = row.findViewById<ImageView>(R.id.rowPlay)
    // A fresh flag per bind, so a recycled row starts unpressed.
    val checked = AtomicBoolean(false)
    val swap = toggle(checked, icon, row.findViewById(R.id.rowAnim))
    icon.visibility = View.VISIBLE
    icon.setOnClickListener {
        // Playback happens only when the flag is clear, checked before the toggle runs, so a tap
        // during the animation plays nothing.
        if (!checked.get()) PlayerHelper.playWord(row.context, word.auto, word.auto2, word.auto3)
        swap.onClick(it)
    }
}

/**
 * The word list's and favourites' toggle, as PlayToggleClickListener does it: the first tap swaps
 * the icon for its animation until the screen's reset task runs 3000 ms later; a tap inside that
 * window only clears the flag.
 */
fun bindPlayToggle(row: View, word: Contacts, handler: Handler, reset: (AtomicBoolean, ImageView, LottieAnimationView) -> Runnable) =
    bindPlayToggle(row, word) { checked, icon, anim ->
        View.OnClickListener {
            if (!checked.get()) {
                checked.set(true)
                icon.visibility = View.INVISIBLE
                anim.visibility = View.VISIBLE
                anim.playAnimation()
                // Clearing the flag does not cancel this reset. Trace: a tap at 0 ms plays and
                // posts a reset for 3000 ms, and a tap at 1000 ms only clears the flag. A tap at
                // 1500 ms then plays again and posts a second reset for 4500 ms.
                handler.postDelayed(reset(checked, icon, anim), 3000)
            } else {
                checked.set(false)
            }
        }
    }

/** The intent that opens the word screen with the extras SecondActivity reads. */
fun wordIntent(context: Context, word: Contacts, position: Int): Intent =
    Intent(context, SecondActivity::class.java)
        .putExtra("id", word.id).putExtra("image", word.img).putExtra("en", word.email)
        .putExtra("fa", word.name).putExtra("desc", word.decen).putExtra("US_Audio", word.auto)
        .putExtra("AUS_Audio", word.auto2).putExtra("BR_Audio", word.auto3).putExtra("fav", word.fav)
        .putExtra("pos", position)

/** A Retrofit callback that hands the reply to onReply and toasts a failed connection. */
fun <T> replyTo(activity: Activity, onReply: (Response<T>) -> Unit) = object : Callback<T> {
    // Every HTTP answer arrives here, error codes too; Retrofit gives a null body for non-2xx
    // codes, which the callers' ?. handles.
    override fun onResponse(call: Call<T>, response: Response<T>) = onReply(response)

    override fun onFailure(call: Call<T>, t: Throwable) =
        Toast.makeText(activity, "No connection to the server", Toast.LENGTH_SHORT).show()
}
