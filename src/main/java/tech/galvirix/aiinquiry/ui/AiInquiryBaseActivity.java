/*
 * Base class shared by this module's activities; adds nothing beyond MBaseActivity.
 */
package tech.galvirix.aiinquiry.ui;

import tech.galvirix.botulib.ui.MBaseActivity;

public abstract class AiInquiryBaseActivity extends MBaseActivity {

}
