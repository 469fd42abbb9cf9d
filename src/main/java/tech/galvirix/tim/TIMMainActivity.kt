/*
 * Sets activity_tim_main as the content view when created and does nothing else.
 */
package tech.galvirix.tim

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class TIMMainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tim_main)
    }
}
