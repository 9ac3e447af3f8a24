/*
 * Gathers helpers for the request layer: an image file is downscaled, rotated by its EXIF
 * orientation and returned as Base64 JPEG text; strings are AES/CBC encrypted into URL-safe Base64
 * or decrypted back; and a JSON description of a call is flattened into a query URL whose values
 * each pass through encrypt. encodeImageToBase64 relies on calculateInSampleSize, and
 * buildRequestUrl relies on encrypt. The object keeps no state between calls. Most failures come
 * back as ApiConstants.statusError() rather than as exceptions, but encrypt and buildRequestUrl
 * return an empty string instead.
 */
package app.api

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.text.TextUtils
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

import com.caldano.CamsApplication

object AppUtils{

    /**
     * Quality 75 is fixed here, so every image from encodeImageToBase64 uses the same JPEG
     * compression level.
     */
    private fun bitmapToJpegBytes(bitmap: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos)
        return baos.toByteArray()
    }

    /**
     * Picks the BitmapFactory decode divisor from bounds already read into options. It takes the
     * smaller of the rounded height and width ratios, then raises it until the decoded pixel count
     * is at most twice the requested area. For a 4000x3000 source and a 1600x1200 request, both
     * ratios round 2.5 up to 3. Then 12,000,000 / 9 is about 1,333,333, which is under the
     * 3,840,000 cap, so 3 is returned.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) { // Calculate ratios of height and width to requested height and width
            inSampleSize = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())
            // Choose the smallest ratio as inSampleSize value
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio
            }

        }
        val totalPixels = (width * height).toFloat()

        // Anything more than 2x the requested pixels we'll sample down further
        val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()
        // The loop divides by the square because the decoder shrinks each side by the divisor, so
        // the pixel count falls quadratically as the divisor grows.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize
    }

    /**
     * Returns the file as a JPEG fitted within 1600x1200 with its aspect ratio kept, rotated per
     * EXIF and Base64-encoded without line breaks. It returns statusError() when the full decode
     * runs out of memory, when no bitmap is available, or when reading EXIF fails.
     */
    fun encodeImageToBase64(filePath: String): String {
        var imgStr: String = ApiConstants.statusError()
        var bitmap: Bitmap? = null
        var scaledBitmap: Bitmap? = null

        val MAX_HEIGHT = 1200F
        val MAX_WIDTH = 1600F

        val options: BitmapFactory.Options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and produces no
        // pixels.
        bitmap = BitmapFactory.decodeFile(filePath, options)
        var actualHeight: Int = options.outHeight
        var actualWidth: Int = options.outWidth
        var imgRatio = actualWidth.toFloat() / actualHeight
        val maxRatio: Float = MAX_WIDTH / MAX_HEIGHT

        // Fits the target inside the box while keeping the aspect ratio. A 3000x4000 portrait
        // gives imgRatio 0.75, which is below maxRatio, so the height becomes 1200 and the width
        // 0.3 x 3000 = 900. An image whose ratio exactly equals the box ratio is set to the full
        // 1600x1200.
        if (actualHeight > MAX_HEIGHT || actualWidth > MAX_WIDTH) {
            if (imgRatio < maxRatio) {
                imgRatio = MAX_HEIGHT / actualHeight
                actualWidth = (imgRatio * actualWidth).toInt()
                actualHeight = MAX_HEIGHT.toInt()
            } else if (imgRatio > maxRatio) {
                imgRatio = MAX_WIDTH / actualWidth
                actualHeight = (imgRatio * actualHeight).toInt()
                actualWidth = MAX_WIDTH.toInt()
            } else {
                actualHeight = MAX_HEIGHT.toInt()
                actualWidth = MAX_WIDTH.toInt()
            }
        }

        // The fitted width and height go in as the requested size, so the decoded bitmap lands
        // near the target before the exact rescale below.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)

        //  inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false

        options.inTempStorage = ByteArray(16 * 1024)
        try {
            // Running out of memory during the full decode is caught as an Error and reported as
            // statusError() instead of ending the process.
            bitmap = BitmapFactory.decodeFile(filePath, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
            return ApiConstants.statusError()
        }

        try {
            // Draws the sampled bitmap into a canvas of the exact target size. ratioX and ratioY
            // map the dimensions left in options by the second decode onto the target. The scale
            // pivots on the canvas centre, where the bitmap is also drawn centred, so it stretches
            // to fill the canvas.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)

            val ratioX = actualWidth / options.outWidth.toFloat()
            val ratioY = actualHeight / options.outHeight.toFloat()
            val middleX = actualWidth / 2.0f
            val middleY = actualHeight / 2.0f

            val scaleMatrix = Matrix()
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)

            val canvas = Canvas(scaledBitmap!!)
            canvas.setMatrix(scaleMatrix)
            canvas.drawBitmap(bitmap!!, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
        } catch (exception: Exception) {
            exception.printStackTrace()
            scaledBitmap = null
        }

        try {
            val exif = ExifInterface(filePath)
            val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

            val matrix = Matrix()

            // Only the three pure rotation tags change the matrix; every other orientation value
            // leaves it as identity, so the copy below is unrotated.
            when(orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90F)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180F)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270F)
            }

            // The scaled image is preferred; if both it and the raw decode are null, there is
            // nothing to encode.
            val source = scaledBitmap ?: bitmap ?: return ApiConstants.statusError()
            bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
            imgStr =  Base64.encodeToString(bitmapToJpegBytes(bitmap!!), Base64.NO_WRAP)
        } catch (e: IOException) {
            return ApiConstants.statusError()
        }

        return imgStr

    }

    /**
     * Undoes encrypt's output format. It Base64-decodes the input, removes AES/CBC with PKCS5
     * padding using the secondary key, and reads the plaintext as UTF-8. Any failure, such as
     * malformed Base64 or bad padding, returns statusError().
     */
    fun decrypt(strInput: String): String {
        try {
            val bt =
                Base64.decode(strInput.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            // One 16-byte buffer takes the first 16 or fewer UTF-8 bytes of the key string,
            // zero-filled past its end, and serves as both the AES-128 key and the IV. A 5-byte
            // key string leaves bytes 5 to 15 as zero.
            val ivBytes = ByteArray(16)
            val base = CamsApplication.getSecondaryEncryptionKey().toByteArray(StandardCharsets.UTF_8)
            val lengthtoCopy = (
                    if (base.size > 16) 16 else base.size)
            System.arraycopy(base, 0, ivBytes, 0, lengthtoCopy)
            val keySpec = SecretKeySpec(ivBytes, "AES")
            val ivSpec = IvParameterSpec(ivBytes)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val results = cipher.doFinal(bt)
            return String(results, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ApiConstants.statusError()
    }

    /**
     * Trims the input, encrypts it with AES/CBC/PKCS5 using the primary key laid out the same way
     * as in decrypt, and returns URL-safe Base64 with newlines removed. On any exception it
     * returns an empty string.
     */
    fun encrypt(strInput: String): String {
        var res = ""
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val ivBytes = ByteArray(16)
            val base = CamsApplication.getEncryptionKey().toByteArray(StandardCharsets.UTF_8)
            val lengthtoCopy = if (base.size > 16) 16 else base.size
            System.arraycopy(base, 0, ivBytes, 0, lengthtoCopy)
            val keySpec = SecretKeySpec(ivBytes, "AES")
            val ivSpec = IvParameterSpec(ivBytes)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)

            // Trim leading and trailing characters <= ' '
            var startIndex = 0
            // Trims every character at or below the space code point from both ends: startIndex
            // walks forward to the first kept character, then endIndex walks back. For two spaces,
            // "ab", a space and a newline, startIndex stops at 2 and endIndex drops from 5 to 3,
            // leaving "ab". All-blank input ends with startIndex at the length, and empty input
            // skips the loop; both yield an empty string.
            var endIndex = strInput.length - 1
            var startFound = false

            while (startIndex <= endIndex) {
                var ch = if (!startFound)
                    strInput[startIndex]
                else
                    strInput[endIndex]
                var isTrimChar = (ch <= ' ')

                if (!startFound) {
                    if (!isTrimChar)
                        startFound = true
                    else
                        startIndex += 1
                } else {
                    if (!isTrimChar)
                        break
                    else
                        endIndex -= 1
                }
            }

            var result: String = strInput.subSequence(startIndex, endIndex + 1).toString()
            val data = cipher.doFinal(result.toByteArray(StandardCharsets.UTF_8))
            // URL_SAFE uses - and _ instead of + and /, but it still wraps lines and pads with =,
            // so the line breaks are stripped before returning.
            res = Base64.encodeToString(data, Base64.URL_SAFE)
            return res.replace("\n", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return res
    }

    /**
     * Builds the base URL plus the method path, then Userid, Password, Input, DeviceID and OSID
     * query values, each passed through encrypt. The DeviceID value gets the literal marker
     * appended after encryption. OSID packs the OS id, version, IP, login type, device id and
     * device name-model into one $#$-separated string, using %20 for empty slots. A missing JSON
     * key throws before url is assigned, so the result is then an empty string.
     */
    fun buildRequestUrl(input:String): String{
        var url  = ""
        try {
            val json = JSONObject(input)
            val METHOD_NAME = json.getString("METHOD_NAME")
            val URL_WSDL = json.getString("URL")
            url = URL_WSDL + json.getString("METHOD_NAME") + "?Userid=" + encrypt(json.getString("SERVER_USERNAME")) + "&Password=" + encrypt(json.getString("SESSIONID")) + "&Input=" + encrypt(json.getString("INPUT")) + "&DeviceID=" + encrypt(json.getString("DEVICE_ID")) + "\$\$VV\$\$A" + "&OSID=" + encrypt(json.getString("OS_ID") + "$#$" + json.getString("VERSION") + "$#\$M$#$" +"%20" + "$#$" + json.getString("IP_ADDRESS") + "$#$" + json.getString("LOGIN_TYPE") + "$#$" + json.getString("DEVICE_ID") + "$#$" + "%20" + "$#$" + json.getString("DEVICE_NAME") + "-" + json.getString("DEVICE_MODEL"))

            // Arg1, Arg2, Arg3 are sent empty as "%20"
            if(TextUtils.equals(METHOD_NAME, "/GetDetails"))
                // The method path must match exactly, including its leading slash.
                url+="&Arg1=%20&Arg2=%20&Arg3=%20"
        }catch (e:Exception){
            e.printStackTrace()
        }
        return url
    }

    /**
     * Treats null, the empty string, the literal text null and the %20 blank-field placeholder as
     * empty; other whitespace-only strings count as values.
     */
    fun isEmptyValue(value:String?): Boolean{
        return  (value == null || value.length == 0 || value == "null" || value == "%20")
    }
}
