/*
 * Helpers that start outside screens from a Context or Activity: prefilled email drafts, the app's
 * system settings page and view intents, plus a top-of-screen flashbar. Each method stands alone
 * in the companion object and keeps no shared state. Both email paths build an intent, wrap it in
 * a chooser and show a short toast if no app can take it. Feedback first exports the
 * troubleshooting log and shares it as a FileProvider content URI, so the log file must exist
 * before the intent is built.
 */
package com.evvitra.guide.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.andrognito.flashbar.Flashbar
import com.evvitra.guide.maui.R

import app.common.TroubleshootingLog
import app.util.AppUtils
import app.common2.FlashbarDismissListener
import app.common2.FileLogger

open class FeedbackUtils {

    /**
     * Selects the subject and middle body paragraph in sendEmail; any value other than AFFILIATE
     * and RESELLER falls through to the ambassador strings.
     */
    enum class EmailType {
        AFFILIATE, RESELLER, AMBASSADOR
    }

    companion object {

        /**
         * Opens an email chooser prefilled with an info request
         * for the given partner type.
         *
         * @param context
         * @param emailType
         */
        @JvmStatic
        fun sendEmail(context: Context, emailType: EmailType) {
            val i = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps, unlike the
            // ACTION_SEND used for feedback.
            i.data = Uri.parse("mailto:")
            i.putExtra(Intent.EXTRA_EMAIL, arrayOf("hello@tours.example"))

            i.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(if (emailType == EmailType.AFFILIATE) R.string.affiliate_info_request else if (emailType == EmailType.RESELLER) R.string.reseller_info_request else R.string.ambassador_info_request)
            )
            // Body is a fill-in template: name line, blank line, channel or social-profiles
            // prompt, blank line, about-yourself prompt and a trailing newline for the user's
            // answer.
            i.putExtra(
                Intent.EXTRA_TEXT,
                context.getString(R.string.name) + "\n\n" + context.getString(if (emailType == EmailType.AFFILIATE) R.string.affiliate_channel else if (emailType == EmailType.RESELLER) R.string.reseller_channel else R.string.social_profiles) + "\n\n" + context.getString(R.string.tell_us_about_yourself) + "\n"
            )
            // startActivity throws ActivityNotFoundException when nothing handles the chooser; a
            // toast replaces the crash.
            try {
                context.startActivity(
                    Intent.createChooser(
                        i,
                        context.getString(R.string.send_email_caption)
                    )
                )
            } catch (e: android.content.ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    context.getString(R.string.send_email_no_email_client), Toast.LENGTH_SHORT
                ).show()
            }

        }

        /**
         * Shows a flashbar at the top of the screen with a white message
         * and, if an action text is given, a white action button.
         *
         * @param activity
         * @param messageResource
         * @param backgroundColorResource
         * @param actionTextResource 0 for no action button
         * @param listener
         * @return the shown flashbar
         */
        @JvmStatic
        fun showFlashbar(
            activity: Activity,
            messageResource: Int,
            backgroundColorResource: Int,
            actionTextResource: Int,
            listener: Flashbar.OnActionTapListener
        ): Flashbar {
            // Only message text, its colour, background and top gravity are fixed here; the caller
            // passes the background colour as a resource ID, not a resolved colour.
            val builder =
                Flashbar.Builder(activity)
                    .gravity(Flashbar.Gravity.TOP)
                    .message(activity.getString(messageResource))
                    .messageColor(ContextCompat.getColor(activity, R.color.white))
                    .backgroundColor(ContextCompat.getColor(activity, backgroundColorResource))
            // Android resource IDs are never 0, so 0 marks that no action button is wanted and the
            // listener is then never attached.
            if (actionTextResource != 0) {
                builder.primaryActionText(activity.getString(actionTextResource))
                builder.primaryActionTextColor(ContextCompat.getColor(activity, R.color.white))
                // The caller's listener is wrapped in FlashbarDismissListener rather than passed
                // to the builder directly.
                builder.primaryActionTapListener(FlashbarDismissListener(listener))
            }
            val flashbar = builder.build()
            flashbar.show()
            // Returned already showing, so the caller can keep it to dismiss it later.
            return flashbar
        }

        /**
         * Open this applications preferences.
         *
         * @param activity
         */
        @JvmStatic
        fun openAppSettings(activity: Activity) {
            // The package URI is a fixed literal rather than context.packageName.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:com.evvitra.guide.maui")
            )
            // NEW_TASK lets the settings screen open as its own task instead of inside this app's
            // back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no activity resolves the intent the call silently does nothing instead of
            // throwing.
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }

        /**
         * Creates a view intent for the given URI string.
         *
         * @param uri
         * @return
         */
        @JvmStatic
        fun createViewIntent(uri: String): Intent {
            // Uri.parse does not validate the string, and the intent is not checked for a handler,
            // so starting it may throw ActivityNotFoundException.
            val uriObj = Uri.parse(uri)
            return Intent(Intent.ACTION_VIEW, uriObj)
        }

        /**
         * Opens an email chooser for sending feedback, with device info
         * in the body and the exported log file attached.
         *
         * @param context
         */
        @JvmStatic
        fun sendFeedback(
            context: Context
        ) {

            val logger = FileLogger(TroubleshootingLog.logFileName)
            // The export must finish first; getUriForFile throws IllegalArgumentException if the
            // file lies outside the paths configured for this authority.
            val logFile = logger.exportLog()
            // The authority string must match the provider declared in the manifest for this
            // package.
            val uri = FileProvider.getUriForFile(
                context,
                context.packageName + ".util.GenericFileProvider",
                logFile
            )
            val i = Intent(Intent.ACTION_SEND)
            i.type = "plain/text"
            var address: Array<String> = arrayOf("hello@tours.example")

            // For Japanese, e.g. code "JA" or "ja", a second recipient from resources is added
            // after the default one.
            if (AppUtils.getLanguageCode(context).equals("ja", ignoreCase = true)) {
                address = arrayOf(
                    "hello@tours.example",
                    context.getString(R.string.send_email_email_japanese)
                )
            }

            i.putExtra(Intent.EXTRA_EMAIL, address)
            i.putExtra(
                Intent.EXTRA_SUBJECT,
                context.getString(
                    R.string.email_us_subject,
                    context.getString(R.string.island_name),
                    context.getString(R.string.feedback)
                )
            )
            // Body order: feedback description, two blank lines, feedback message, one blank line,
            // then the device info.
            i.putExtra(
                Intent.EXTRA_TEXT,
                context.getString(
                    R.string.feedback_description_text
                ) + "\n\n\n" + context.resources.getString(R.string.send_feedback_message) + "\n\n" + AppUtils.getDeviceInfo(
                    context
                )
            )
            // Attaches the exported log as a content URI, so the receiving app reads it through
            // the provider, not a file path.
            i.putExtra(Intent.EXTRA_STREAM, uri)

            try {
                context.startActivity(
                    Intent.createChooser(
                        i,
                        context.getString(R.string.send_email_caption)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    context.getString(R.string.send_email_no_email_client), Toast.LENGTH_SHORT
                ).show()
            }

        }

    }
}
