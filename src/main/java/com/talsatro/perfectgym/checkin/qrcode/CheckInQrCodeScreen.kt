/*
 * Android view for the QR check-in screen. It inflates and binds its layout, turns clicks on the
 * generate button into GenerateNewCode events on its relay, and renders each state into the
 * loader, club name and address, QR image and end-of-validity row. It keeps the last generated
 * bitmap so that it can be recycled on the next render.
 */
package com.talsatro.perfectgym.checkin.qrcode

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.talsatro.perfectgym.PGView
import com.talsatro.perfectgym.R
import com.talsatro.perfectgym.data.DbClub
import com.talsatro.perfectgym.data.getFormatted
import com.talsatro.perfectgym.databinding.CheckInQrCodeScreenBinding
import com.talsatro.perfectgym.util.applyGradient
import com.talsatro.perfectgym.util.getDisplayTimeWithSeconds
import com.talsatro.perfectgym.util.inflate
import com.talsatro.perfectgym.util.setupTitle
import com.talsatro.perfectgym.util.setVisible
import com.talsatro.perfectgym.util.subscribeForever
import com.talsatro.perfectgym.util.throttledClicks
import com.talsatro.perfectgym.util.toLocalDateTime
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay

import net.glxn.qrgen.android.QRCode

class CheckInQrCodeScreen @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), PGView<CheckInQrCode.State, CheckInQrCode.Event> {

    /**
     * A PublishRelay does not replay anything, so clicks made before a subscriber attaches are
     * lost.
     */
    override val events: Relay<CheckInQrCode.Event> = PublishRelay.create()

    private val binding: CheckInQrCodeScreenBinding

    private var qrCodeBitmap: Bitmap? = null

    init {
        inflate(R.layout.check_in_qr_code_screen, true)
        binding = CheckInQrCodeScreenBinding.bind(this)
        binding.toolbar.setupTitle(R.string.android_check_in_qr_code_title)
        binding.clubNameView.applyGradient()
        // Each click that gets through throttledClicks becomes one GenerateNewCode event.
        binding.generateNewCodeButton.throttledClicks()
                .map<CheckInQrCode.Event> { CheckInQrCode.Event.GenerateNewCode }
                .subscribeForever(events)
    }

    val toolbar: Toolbar get() = binding.toolbar

    /**
     * This initializer reads binding, which works only because Kotlin runs initializers and init
     * blocks in declaration order, and the init block above assigns binding first. Moving this
     * property above the init block would break it.
     */
    private val validityPeriodViews: List<View> = listOf(
            binding.endOfValidityLabel,
            binding.endOfValidityIcon,
            binding.endOfValidityView
    )

    /**
     * A null state hides the loader and the validity row and clears the texts and the image.
     */
    override fun render(state: CheckInQrCode.State?) {
        binding.loader.roundLoader.setVisible(state?.isInProgress ?: false)
        renderClub(state?.selectedClub)
        renderQrCode(state?.qrCodeData?.code)
        renderEndOfValidity(state)
    }

    private fun renderClub(club: DbClub?) {
        binding.clubNameView.text = club?.name
        binding.clubAddressView.text = club?.address?.getFormatted()
    }

    private fun renderQrCode(code: String?) {
        // The previous bitmap is recycled on every render, so a new bitmap is generated each time,
        // even when the code has not changed.
        qrCodeBitmap?.recycle()
        if (code == null) {
            // All three image sources are cleared so that nothing from an earlier code stays on
            // screen.
            binding.qrCodeView.apply {
                setImageDrawable(null)
                setImageBitmap(null)
                setImageResource(0)
            }
        } else {
            qrCodeBitmap = code.getQrCodeBitmap()
            binding.qrCodeView.setImageBitmap(qrCodeBitmap)
        }
    }

    /**
     * The size comes from a dimension resource truncated to an int and is used for both sides,
     * giving a square image. Level H is the highest of the four QR error-correction levels.
     */
    private fun String.getQrCodeBitmap(): Bitmap =
            resources
                    .getDimension(R.dimen.qr_code_size)
                    .toInt()
                    .let { size ->
                        QRCode
                                .from(this)
                                .withSize(size, size)
                                .withErrorCorrection(ErrorCorrectionLevel.H)
                                .bitmap()
                    }

    /**
     * With emergency false, not() gives true and the validity views are shown. With emergency
     * true, or with no code at all (the null falls back to false), they are hidden.
     */
    private fun renderEndOfValidity(state: CheckInQrCode.State?) {
        binding.endOfValidityView.text = state?.qrCodeData?.endOfValidity?.toLocalDateTime()?.getDisplayTimeWithSeconds()
        val isNormalQrCode = state?.qrCodeData?.emergency?.not() ?: false
        validityPeriodViews.forEach { it.setVisible(isNormalQrCode) }
    }
}
