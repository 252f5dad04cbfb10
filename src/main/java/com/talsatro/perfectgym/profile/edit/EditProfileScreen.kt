package com.talsatro.perfectgym.profile.edit

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.util.throttledClicks
import io.reactivex.Observable

/**
 * The profile form; the fields are filled from the first account rendered, and Save sends what
 * the user typed together with the fields the form does not show.
 */
class EditProfileScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ScrollView(context, attrs),
    PGView<EditProfile.State, EditProfile.Event> {

    private val firstNameView = field(R.string.android_edit_profile_first_name)
    private val lastNameView = field(R.string.android_edit_profile_last_name)
    private val nickNameView = field(R.string.android_edit_profile_nick_name)
    private val phoneView = field(R.string.android_edit_profile_phone)
    private val saveButton = Button(context).apply { setText(R.string.android_edit_profile_save) }
    private var account: DbAccount? = null

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(firstNameView, lastNameView, nickNameView, phoneView, saveButton).forEach(::addView)
        })
    }

    override val events: Observable<EditProfile.Event> = saveButton.throttledClicks().map {
        EditProfile.Event.SaveUserAccount(UserAccountData(
            firstName = firstNameView.text.toString(),
            lastName = lastNameView.text.toString(),
            birthdate = account?.birthdate,
            phoneNumber = phoneView.text.toString(),
            gender = account?.gender,
            instagramUrl = account?.instagramUrl,
            nickName = nickNameView.text.toString()
        ))
    }

    override fun render(state: EditProfile.State?) {
        saveButton.isEnabled = state?.isInProgress != true
        if (account == null) state?.userAccount?.let {
            account = it
            firstNameView.setText(it.firstName)
            lastNameView.setText(it.lastName)
            nickNameView.setText(it.nickName)
            phoneView.setText(it.phoneNumber)
        }
    }

    private fun field(hint: Int) = EditText(context).apply { setHint(hint) }
}
