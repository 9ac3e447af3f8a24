/*
 * Appends diagnostic text to a log file named after the device model, kept at the root of external
 * storage. writeLog and writeDeviceInfo each open an append stream through openLogStream, write
 * UTF-8 bytes, flush, and close it through use. Any exception is printed rather than thrown.
 * getDeviceInfo builds a multi-line report from Build fields, the locale language, the app version
 * from PackageManager, and times rendered by formatTime. No state is kept between calls, so each
 * write reopens the file.
 */
package com.galvino.plkyclib.utility.video

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Calendar
import java.util.Locale

object DeviceLogger {

    /**
     * Uses the default time zone of Calendar.getInstance and a fixed locale, so the output does
     * not vary with the device language. MONTH is zero-based, hence the +1. For example, 5 March
     * 2021 09:07:03.045 gives "2021.03.05 09:07:03:045".
     */
    fun formatTime(ms: Long): String {
        val calendar  =  Calendar.getInstance()
        calendar.timeInMillis = ms
        val date = calendar[Calendar.DATE]
        val month = calendar[Calendar.MONTH] + 1
        val year = calendar[Calendar.YEAR]
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val second = calendar[Calendar.SECOND]
        val mills = calendar[Calendar.MILLISECOND]
        return String.format(Locale.CHINESE, "%04d.%02d.%02d %02d:%02d:%02d:%03d",year, month, date, hour, minute, second, mills);
    }

    fun getDeviceInfo(context: Context): String {
        val currentTimeMillis = System.currentTimeMillis()
        // The report both starts and ends with a newline, so reports appended one after another
        // stay on separate lines. TIME and CURRENT show the raw milliseconds first, then the
        // formatted time.
        return "\nBOARD: ${Build.BOARD}" +
                "\nBOOTLOADER: ${Build.BOOTLOADER}" +
                "\nBRAND: ${Build.BRAND}" +
                "\nCPU_ABI: ${Build.CPU_ABI}" +
                "\nCPU_ABI2: ${Build.CPU_ABI2}" +
                "\nDEVICE: ${Build.DEVICE}" +
                "\nDISPLAY: ${Build.DISPLAY}" +
                "\nFINGERPRINT: ${Build.FINGERPRINT}" +
                "\nHARDWARE: ${Build.HARDWARE}" +
                "\nHOST: ${Build.HOST}" +
                "\nID: ${Build.ID}" +
                "\nMANUFACTURER: ${Build.MANUFACTURER}" +
                "\nMODEL: ${Build.MODEL}" +
                "\nPRODUCT: ${Build.PRODUCT}" +
                "\nSERIAL: ${Build.SERIAL}" +
                "\nTAGS: ${Build.TAGS}" +
                "\nTIME: ${Build.TIME} ${formatTime(Build.TIME)}" +
                "\nTYPE: ${Build.TYPE}" +
                "\nUSER: ${Build.USER}" +
                "\nVERSION.CODENAME: ${Build.VERSION.CODENAME}" +
                "\nVERSION.INCREMENTAL: ${Build.VERSION.INCREMENTAL}" +
                "\nVERSION.RELEASE: ${Build.VERSION.RELEASE}" +
                "\nVERSION.SDK_INT: ${Build.VERSION.SDK_INT}" +
                "\nLANG: ${context.resources.configuration.locale.language}" +
                "\nAPP.VERSION.NAME: ${getAppVersionName(context)}" +
                "\nAPP.VERSION.CODE: ${getAppVersionCode(context)}" +
                "\nCURRENT: ${currentTimeMillis} ${formatTime(currentTimeMillis)}" +
                "\n"

    }

    /**
     * Writes the text exactly as given, with no timestamp or newline added. Failures are only
     * printed, so the caller cannot tell whether the write happened.
     */
    fun writeLog(context : Context , text : String)
    {
        try {
            openLogStream(context).use { out ->
                out.write(text.toByteArray(charset("utf-8")))
                out.flush()
            }
        }
        catch(ex : java.lang.Exception)
        {
            ex.printStackTrace()
        }
    }

    fun openLogStream(context : Context): OutputStream {
        // Spaces in the model name become underscores, so the model "Pixel 5" gives
        // "compress_Pixel_5.log".
        val logFileName = "compress_${Build.MODEL.replace(" ", "_")}.log"
        val filePath = File(Environment.getExternalStorageDirectory(), String.format(logFileName, context.packageName))
        if (!filePath.exists())
            filePath.createNewFile()
        // Opens in append mode so earlier entries are kept. The caller owns the returned stream
        // and must close it.
        return FileOutputStream(filePath, true)
    }

    /**
     * Returns 0 when the package lookup fails.
     */
    fun getAppVersionCode(context: Context): Int {
        var appVersionCode = 0
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            appVersionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appVersionCode
    }

    /**
     * Returns null when the package lookup fails.
     */
    fun getAppVersionName(context: Context): String? {
        // 获得包管理器
        var appVersionName: String? = null
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            appVersionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appVersionName
    }


        /**
         * Follows the same open, write, flush and close path as writeLog, using the report from
         * getDeviceInfo as the text.
         */
        fun writeDeviceInfo(context: Context)
    {
        try {
            openLogStream(context).use { out ->
                out.write(getDeviceInfo(context).toByteArray(charset("utf-8")))
                out.flush()
            }
        }
        catch(ex : java.lang.Exception)
        {
            ex.printStackTrace()
        }
    }


}
