/*
 * Keeps an app-private file of timestamped, Base64-encoded log entries and mirrors each entry to
 * Timber. saveLog builds and appends entries on a background IO coroutine, and every alias below
 * routes into it. rotateDaily empties the file once for each new day stamp stored in
 * PreferenceStore, so the file only shrinks when rotateDaily is called. A View extension for
 * multi-click triggers also lives here.
 */
package com.it.swip.log

import android.content.Context
import android.util.Base64
import android.view.View
import com.it.swip.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.device.PreferenceStore
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object LogManager {

    private fun clearLogFile(context: Context) {
        val file = File(context.filesDir, "app_logs.txt")
        if (file.exists()) {
            file.writeText("") // Очистить файл
        }
    }

    /**
     * NO_WRAP keeps the encoded entry free of the line breaks Base64 would otherwise insert.
     */
    private fun base64Encode(input: String): String {
        val data = input.toByteArray(Charsets.UTF_8)
        val bytes = Base64.encode(data, Base64.NO_WRAP)
        return String(bytes, Charsets.UTF_8)
    }

    private fun formatDate(time: Long): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return dateFormat.format(Date(time))
    }

    private fun appendToFile(context: Context, message: String) {
        val file = File(context.filesDir, "app_logs.txt")
        if (!file.exists()) {
            file.createNewFile() // Создать файл, если его нет
        }

        // Append mode keeps earlier entries; the text is plain Base64 ASCII, so the charset does
        // not change the bytes.
        FileOutputStream(file, true).use { fos -> // Открыть файл для добавления
            fos.write(message.toByteArray())
        }
    }

    fun rotateDaily(context: Context) {
        val saved = PreferenceStore.getInt("LOG_UPDATE_DATE")
        val now = Calendar.getInstance()
        val dayOfYear = now.get(Calendar.DAY_OF_YEAR)
        val year = now.get(Calendar.YEAR)

        // Year times 1000 plus day of year: day 45 of 2024 gives 2024045. The day never exceeds
        // 366, so every later day compares larger, and a clock set back never clears the file.
        val actualDateOfUpdate: Int = dayOfYear + year * 1000
        if (actualDateOfUpdate > saved) {
            clearLogFile(context)
            PreferenceStore.putValue("LOG_UPDATE_DATE", actualDateOfUpdate)
        }
    }

    fun saveLog(
        message: String,
        context: Context = App.appContext(),
        tag: String = "bug_swip_app"
    ) {
        // Each call starts its own IO coroutine and returns at once; any exception while writing
        // is caught and reported through Timber instead of reaching the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val translation =
                    base64Encode("[${formatDate(System.currentTimeMillis())}] $tag: $message" + "\n")
                appendToFile(context, translation)
                // Timber receives the plain, unencoded message, so with the Crashlytics tree
                // planted it also lands in Crashlytics.
                Timber.tag(tag).d(message)
            } catch (e: Exception) {
                Timber.tag(tag).e(e, "Error while saving log")
            }
        }
    }

    val instance: LogManager get() = this
    fun sendLog(message: String, context: Context, tag: String) = saveLog(message, context, tag)
    /**
     * Uses App.appContext() as the context. The aliases below differ only in name, so the error
     * and warning variants also log at debug level.
     */
    fun log(message: String, tag: String = "bug_swip_app") = saveLog(message, tag = tag)
    fun logError(message: String, tag: String = "bug_swip_app") = log(message, tag)
    fun error(message: String, tag: String = "bug_swip_app") = log(message, tag)
    fun e(message: String, tag: String = "bug_swip_app") = log(message, tag)
    fun writeError(message: String, tag: String = "bug_swip_app") = log(message, tag)
    fun logWarning(message: String, tag: String = "bug_swip_app") = log(message, tag)
    fun logInfo(message: String, tag: String = "bug_swip_app") = log(message, tag)
    fun logMessage(message: String, tag: String = "bug_swip_app") = log(message, tag)
    fun addLog(message: String, tag: String = "bug_swip_app") = log(message, tag)
    fun logMsgToRemoteDebug(message: String, tag: String = "bug_swip_app") = log(message, tag)

    fun View.setDebouncedClickListener(
        countClick: Int = 5,
        maxInterval: Long = 1000,
        action: () -> Unit
    ) {
        var clickCount = 0
        var lastClickTime: Long = 0

        this.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Only the gap since the previous click counts, not the whole burst: with the
            // defaults, clicks at 0, 800, 1600, 2400 and 3200 ms fire the action. The first click
            // always resets the count, since lastClickTime starts at 0.
            if (currentTime - lastClickTime > maxInterval) {
                // Если время между нажатиями превышает maxInterval, сбрасываем счетчик
                clickCount = 0
            }
            clickCount++
            lastClickTime = currentTime

            if (clickCount == countClick) {
                clickCount = 0
                action() // Выполнить действие после countClick быстрых нажатий
            }
        }
    }
}
