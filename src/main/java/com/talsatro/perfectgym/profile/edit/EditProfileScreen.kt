/*
 * Builds the edit profile form in a scroll view under a titled toolbar and turns its buttons into
 * events. Clicks are wired once, at construction. render only enables Save, loads the photo and
 * fills the fields the first time an account arrives. It keeps that account in a field, so Save
 * can copy the fields the form does not edit.
 */
package com.talsatro.perfectgym.profile.edit

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbAccount
import com.talsatro.perfectgym.util.PhotoSource
import com.talsatro.perfectgym.util.getString
import com.talsatro.perfectgym.util.loadImage
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toPx

/**
 * The profile form; the fields are filled from the first account rendered, and Save sends what
 * the user typed together with the account's fields the form does not show. The photo shows the
 * picked one, else the account's, with a button for each source to pick another.
 */
class EditProfileScreen @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs),
    PGView<EditProfile.State, EditProfile.Event> {

    /**
     * Declared before the buttons below, because photoButton subscribes to it while those
     * properties are initialised.
     */
    override val events: Relay<EditProfile.Event> = PublishRelay.create()

    val toolbar = Toolbar(context).apply { setupTitle(R.string.android_edit_profile_title) }
    private val photoView = ImageView(context).apply {
        contentDescription = context.getString(R.string.android_edit_profile_photo)
        // 96 is converted to pixels for this context, which gives a square photo.
        layoutParams = LayoutParams(96.toPx(context), 96.toPx(context))
    }
    private val cameraButton = photoButton(R.string.android_edit_profile_photo_camera, PhotoSource.CAMERA)
    private val galleryButton = photoButton(R.string.android_edit_profile_photo_gallery, PhotoSource.GALLERY)
    private val firstNameView = field(R.string.android_edit_profile_first_name)
    private val lastNameView = field(R.string.android_edit_profile_last_name)
    private val nickNameView = field(R.string.android_edit_profile_nick_name)
    private val phoneView = field(R.string.android_edit_profile_phone)
    private val saveButton = Button(context).apply { setText(R.string.android_edit_profile_save) }
    /**
     * Set once, by the first render that has an account, and null until then.
     */
    private var account: DbAccount? = null

    init {
        orientation = VERTICAL
        addView(toolbar)
        addView(ScrollView(context).apply {
            addView(LinearLayout(context).apply {
                orientation = VERTICAL
                listOf(photoView, cameraButton, galleryButton, firstNameView, lastNameView, nickNameView, phoneView, saveButton).forEach(::addView)
            })
        })
        // If Save is pressed before any account has been rendered, birthdate, gender and
        // instagramUrl go out as null.
        saveButton.throttledClicks().map<EditProfile.Event> {
            EditProfile.Event.SaveUserAccount(UserAccountData(
                firstName = firstNameView.getString(),
                lastName = lastNameView.getString(),
                birthdate = account?.birthdate,
                phoneNumber = phoneView.getString(),
                gender = account?.gender,
                instagramUrl = account?.instagramUrl,
                nickName = nickNameView.getString()
            ))
        }.subscribeForever(events)
    }

    override fun render(state: EditProfile.State?) {
        saveButton.isEnabled = state?.isInProgress != true
        // A picked photo's local file path wins over the account's photoUrl. With neither, the
        // placeholder shows.
        photoView.loadImage(state?.pickedPhoto?.file?.path ?: state?.userAccount?.photoUrl, R.drawable.ic_classes_participant_placeholder, circleCrop = true)
        // The fields are filled only once, so later renders do not overwrite what the user has
        // typed.
        if (account == null) state?.userAccount?.let {
            account = it
            firstNameView.setText(it.firstName)
            lastNameView.setText(it.lastName)
            nickNameView.setText(it.nickName)
            phoneView.setText(it.phoneNumber)
        }
    }

    /**
     * An EditText with the given string resource as its hint.
     */
    private fun field(@StringRes hint: Int) = EditText(context).apply { setHint(hint) }

    /**
     * Each photo button sends PickPhoto with its own source when clicked.
     */
    private fun photoButton(@StringRes text: Int, source: PhotoSource) = Button(context).apply {
        setText(text)
        throttledClicks().map<EditProfile.Event> { EditProfile.Event.PickPhoto(source) }.subscribeForever(events)
    }
}
