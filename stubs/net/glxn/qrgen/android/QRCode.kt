/*
 * Stand-in for QRGen's QRCode (net.glxn.qrgen:android), which no registry serves: only the members
 * the app calls. It hands the work on to ZXing's QR code writer.
 */
package net.glxn.qrgen.android

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

class QRCode private constructor(private val text: String) {
    private var width = 125
    private var height = 125
    private val hints = mutableMapOf<EncodeHintType, Any>()

    fun withSize(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    fun withErrorCorrection(level: ErrorCorrectionLevel) = apply { hints[EncodeHintType.ERROR_CORRECTION] = level }

    fun bitmap(): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        @JvmStatic
        fun from(text: String) = QRCode(text)
    }
}
