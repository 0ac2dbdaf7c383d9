// Stand-in for the image cropper's CropImageView: shows the image and crops the set area (or the centred aspect-ratio area).
package com.theartofdev.edmodo.cropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {

    enum class CropShape { RECTANGLE }

    enum class ScaleType { CENTER_CROP }

    interface OnCropImageCompleteListener {
        fun onCropImageComplete(view: CropImageView?, result: CropResult?)
    }

    /** uri is set only when the crop was saved to an output uri; this view always hands back the bitmap. */
    class CropResult internal constructor(val originalUri: Uri, val uri: Uri?, val bitmap: Bitmap, val cropRect: Rect)

    private var imageUri: Uri? = null
    private var bitmap: Bitmap? = null
    private var listener: OnCropImageCompleteListener? = null
    private var aspectX = 1
    private var aspectY = 1
    private var fixedAspectRatio = false
    private var cropShape = CropShape.RECTANGLE
    private var autoZoom = true
    private var cropRect: Rect? = null
    private val framePaint = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 2f }

    /**
     * Decodes the image at once on the calling thread, whereas the library loads it in the
     * background and reports through a listener.
     */
    fun setImageUriAsync(uri: Uri) {
        imageUri = uri
        bitmap = runCatching { context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
        setImageBitmap(bitmap)
    }

    fun setOnCropImageCompleteListener(listener: OnCropImageCompleteListener?) {
        this.listener = listener
    }

    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        aspectX = aspectRatioX
        aspectY = aspectRatioY
        invalidate()
    }

    fun setFixedAspectRatio(fixed: Boolean) {
        fixedAspectRatio = fixed
        invalidate()
    }

    /**
     * The shape and auto-zoom are stored but never used, and the crop frame cannot be dragged,
     * unlike the library.
     */
    fun setCropShape(shape: CropShape) {
        cropShape = shape
    }

    fun setScaleType(scaleType: ScaleType) {
        super.setScaleType(ImageView.ScaleType.valueOf(scaleType.name))
    }

    fun setAutoZoomEnabled(enabled: Boolean) {
        autoZoom = enabled
    }

    /** An empty rect leaves the default crop area. */
    fun setCropRect(rect: Rect?) {
        cropRect = rect
        invalidate()
    }

    /** Crops the shown image and hands the result to the listener on the UI thread. */
    fun getCroppedImageAsync() {
        val source = bitmap ?: return
        val uri = imageUri ?: return
        val area = cropArea(source)
        val result = CropResult(uri, null, Bitmap.createBitmap(source, area.left, area.top, area.width(), area.height()), area)
        post { listener?.onCropImageComplete(this, result) }
    }

    /** The set rect inside the image, or else the largest centred area of the aspect ratio (the whole image if not fixed). */
    private fun cropArea(source: Bitmap): Rect {
        val set = cropRect?.let { Rect(it) }
        if (set != null && set.intersect(0, 0, source.width, source.height) && !set.isEmpty) return set
        var w = source.width
        var h = source.height
        if (fixedAspectRatio && aspectX > 0 && aspectY > 0) {
            if (w.toLong() * aspectY > h.toLong() * aspectX) w = h * aspectX / aspectY else h = w * aspectY / aspectX
        }
        val left = (source.width - w) / 2
        val top = (source.height - h) / 2
        return Rect(left, top, left + w, top + h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        val frame = RectF(cropArea(source))
        imageMatrix.mapRect(frame)
        canvas.drawRect(frame, framePaint)
    }
}
