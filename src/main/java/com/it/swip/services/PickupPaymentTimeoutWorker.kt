/*
 * Runs a countdown as background work, broadcasting the remaining milliseconds once per second and
 * then a finish event, so that a listening screen can show a payment timer. On any exception,
 * including the cancellation raised when the work is stopped during a delay, it broadcasts a
 * cancel event and reports failure.
 */
package com.it.swip.services

import android.content.Context
import android.content.Intent
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.it.swip.App
import com.it.swip.log.LogManager
import kotlinx.coroutines.delay

class PickupPaymentTimeoutWorker(
    context: Context = App.getContext(),
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    companion object {}

    override suspend fun doWork(): Result {
        try {
            // Получаем время таймаута из входных данных или используем значение по умолчанию (3 минуты = 180000 мс)
            var remaining = inputData.getLong("payment_timeout", 180000L)

            // Цикл отсчёта времени
            while (remaining > 0L) {
                // Отправляем событие обновления таймера
                val tickIntent = Intent("com.it.swip.timer_tick_intent")
                tickIntent.putExtra("com.it.swip.timer_tick_data_key", remaining)
                tickIntent.putExtra("com.it.swip.timer_finish_data_key", false)
                applicationContext.sendBroadcast(tickIntent)
                
                // With the default of 180000, ticks go out for 180000, 179000 and so on down to
                // 1000. A value such as 2500 gives ticks at 2500, 1500 and 500, and a value of
                // zero or less sends only the finish event.
                delay(1000L)
                remaining -= 1000L
            }

            // Отправляем событие об окончании таймера
            val finishIntent = Intent("com.it.swip.timer_tick_intent")
            // The finish broadcast carries no remaining time, only the finish flag set to true.
            finishIntent.putExtra("com.it.swip.timer_finish_data_key", true)
            applicationContext.sendBroadcast(finishIntent)
            
            return Result.success()

        } catch (e: Exception) {
            LogManager.error("PickupPaymentTimeoutWorker error " + e)
            
            // Отправляем событие об отмене таймера при ошибке
            val cancelIntent = Intent("com.it.swip.timer_tick_intent")
            cancelIntent.putExtra("com.it.swip.timer_cancel_data_key", true)
            applicationContext.sendBroadcast(cancelIntent)
            
            return Result.failure()
        }
    }
}
