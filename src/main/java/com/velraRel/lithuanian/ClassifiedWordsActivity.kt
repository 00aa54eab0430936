/*
 * Lists word categories from the local repository, each labelled with its name and email field. A
 * tap refills AudioListFragment's static list and swaps a fresh player A into the container. The
 * settings and rate buttons go to the shared click classes with type numbers. At start it asks the
 * review manager for review info through ResultCallbackHandler; launchReview needs that info to
 * have arrived first.
 */
package com.velraRel.lithuanian

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.click.AudioListFragment
import app.click.ClickHandler
import app.click.LithuanianRepository
import app.click.MultiClickListener
import app.click.ResultCallbackHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/** Categories; a tapped category's words play in word player A. Asks for an in-app review. */
class ClassifiedWordsActivity : AppCompatActivity() {

    @JvmField var reviewInfo: ReviewInfo? = null
    lateinit var reviewManager: ReviewManager

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classified_words)
        val categories = LithuanianRepository(this).loadCategories()
        val list = findViewById<ListView>(R.id.categoryList)
        // Labels follow the order of categories, so a row's position is also its index in
        // categories.
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, categories.map { "${it.name} (${it.email})" })
        // The position maps back into categories to get the group id passed to showCategory.
        list.setOnItemClickListener { _, _, position, _ -> showCategory(categories[position].id) }
        findViewById<View>(R.id.settingsButton).setOnClickListener(MultiClickListener(0, this))
        findViewById<View>(R.id.rateButton).setOnClickListener(ClickHandler(0, this))
        reviewManager = ReviewManagerFactory.create(this)
        // The review flow is requested at once, so the review info can be ready before
        // launchReview is called.
        reviewManager.requestReviewFlow().addOnCompleteListener(ResultCallbackHandler(this) as OnCompleteListener<ReviewInfo>)
    }

    /** Puts the category's words, in their order, into player A and shows it. */
    @Suppress("UNCHECKED_CAST")
    fun showCategory(group: Int) {
        // Cleared and then refilled in place, so every holder of the static list sees the new
        // words.
        AudioListFragment.contactsList.clear()
        AudioListFragment.contactsList.addAll(LithuanianRepository(this).loadContactsByGroup(group) as ArrayList<Contacts>)
        // commitNow runs the replace synchronously, and a new instance means onCreateView binds
        // the list just filled.
        supportFragmentManager.beginTransaction().replace(R.id.playerContainer, AudioListFragment()).commitNow()
    }

    fun launchReview() {
        // reviewInfo must be set before this runs; a null value throws here.
        reviewManager.launchReviewFlow(this, reviewInfo!!)
    }
}
