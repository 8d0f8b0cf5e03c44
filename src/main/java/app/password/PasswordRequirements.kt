/*
 * Supplies default title, subtitle and message string resources for the password requirements
 * text, each replaceable through the constructor.
 */
package app.password

import com.ixdezo.tv.R
import texts.RequirementTexts

class PasswordRequirements(
    override val title: Int = R.string.forgot_password_focused_requirment,
    override val subtitle: Int = R.string.forgot_password_focused_deficiency_characters,
    override val message: Int = R.string.mandatory
) : RequirementTexts
