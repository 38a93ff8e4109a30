/*
 * Typed view look-ups for the identifier screen. Each read calls findViewById again, and nothing
 * is cached.
 */
package kotlinx.android.synthetic.main.activity_superivisor_verification_identifier

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.design.decorate.R

val Activity.confirm_button: View get() = findViewById(R.id.confirm_button)

val Activity.identifier_et: EditText get() = findViewById(R.id.identifier_et)
