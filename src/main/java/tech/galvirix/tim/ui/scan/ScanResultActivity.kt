/*
 * Holds a companion helper that puts a scan result string into an Intent extra under a private
 * key.
 */
package tech.galvirix.tim.ui.scan

import android.content.Context
import android.content.Intent

class ScanResultActivity{

    companion object{
        private const val ARG_RESULT = "ARG_RESULT"

        fun start(context: Context, result:String){
            Intent().putExtra(ARG_RESULT, result)

        }
    }
}
