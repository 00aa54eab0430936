/*
 * Plain data holders: Category and Settings carry database rows, and the rest are server replies
 * that WordApiService calls turn into objects through Gson. Reply fields are nullable or
 * defaulted, so a reply may leave any of them out.
 */
package com.velraRel.lithuanian

/** A row of LithuanianC: a category of words (its id is the words' field10). */
data class Category(
    val id: Int, val name: String, val email: String, val decen: String,
    val auto: String, val auto2: String, val auto3: String,
)

/** A row of LithuanianS. */
data class Settings(val id: Int, val name: String, val value: String)

/** The server's answer to a save or delete call. */
data class SaveHistoryModel(val message: String? = null)

/** One word the server keeps in a user's history or favourites. */
data class HistoryItem(val id: Int = 0, val word: String? = null, val wordId: String? = null)

/** The server's history or favourites list. */
data class HistoryModelApi(val data: List<HistoryItem>? = null)

/**
 * The profile reply: the e-mail, the stored avatar's size in bytes and the user's game sums.
 */
data class UserProfileResponseModel(
    val email: String? = null, val avatarSize: Int = 0, val total: Int = 0, val correct: Int = 0, val incorrect: Int = 0,
)

data class LoginResponse(val message: String? = null)

/**
 * token stays null when the code is refused, and SettingsActivity keeps only a non-null one.
 */
data class OTPResponse(val message: String? = null, val token: String? = null)

data class AvatarUploadResponseModel(val message: String? = null, val size: Int = 0)

/** The user's game sums after the sent result was added. */
data class GameRequestModel(val total: Int = 0, val correct: Int = 0, val incorrect: Int = 0)
