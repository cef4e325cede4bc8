/*
 * Shows a choice screen after registration, where the user either goes on to add a bank card or
 * continues to the main screen, with each continuing path first storing a different settings flag.
 * Listeners and button styles are applied after the layout is inflated in onCreate. Every route
 * finishes this activity, so it does not stay on the back stack.
 */
package com.it.swip.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import app.base.BaseActivity
import app.binding.FragmentAddCardBinding
import app.db.AppSettings
import com.it.swip.R
import com.it.swip.ui.activity.add_bank_card.AddCardActivity
import com.it.swip.ui.activity.main_activity.MoneyActivity

class AfterRegistrationActivity : BaseActivity() {
    /**
     * Set in onCreate and cleared in onDestroy, and the helpers return early while it is null.
     */
    private var binding: FragmentAddCardBinding? = null

    // Функция для открытия экрана добавления карты
    private fun openAddCard() {
        val intent = Intent(this, AddCardActivity::class.java)
        intent.putExtra("navigate_to_main", true)
        intent.putExtra("fromwallet", true)
        intent.putExtra("start_main_on_cancel", true)
        startActivity(intent)
        finish()
    }
    
    // Сохраняет флаг в настройках и открывает главный экран
    private fun onSkipClick() {
        // Both the cash button and toolbar navigation store the opt-out flag before opening the
        // main screen.
        AppSettings.setOptOut(true)
        openMainScreen()
    }
    
    // Сохраняет флаг в настройках и открывает главный экран
    private fun onCancelClick() {
        // The sbp button lands here, which enables push in settings rather than opting out, then
        // opens the main screen.
        AppSettings.setPushEnabled(true)
        openMainScreen()
    }
    
    // Функция для открытия главного экрана
    private fun openMainScreen() {
        val intent = Intent(this, MoneyActivity::class.java)
        // Every path into the main screen from here marks it as opened for a new user.
        intent.putExtra("new_user", true)
        startActivity(intent)
        finish()
    }

    // Функция для настройки слушателей событий
    private fun setupListeners() {
        // Listener setup is skipped when the binding is absent, so it must run after inflation.
        val b = binding ?: return
        
        b.toolbar.setNavigationOnClickListener {
            onBackPressedClick()
        }
        
        b.paymentCard.setOnClickListener {
            openAddCard()
        }
        
        b.sbp.setOnClickListener {
            onCancelClick()
        }
        
        b.cash.setOnClickListener {
            onSkipClick()
        }
    }

    // Функция для применения стилей к кнопкам
    private fun applyButtonStyles() {
        val b = binding ?: return
        
        // Обе кнопки: цвет текста #6889FF, фон bg_rounded_39
        val buttonColor = Color.parseColor("#6889FF")
        
        // Both views get the same rounded background and the colour parsed above.
        b.paymentMethod.setBackgroundResource(R.drawable.bg_rounded_39)
        b.paymentMethod.setTextColor(buttonColor)
        b.header3.setBackgroundResource(R.drawable.bg_rounded_39)
        b.header3.setTextColor(buttonColor)
    }

    // Функция для обработки нажатия "Назад"
    private fun onBackPressedClick() {
        AppSettings.setOptOut(true)
        openMainScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        
        binding = FragmentAddCardBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        
        setupListeners()
        applyButtonStyles()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
