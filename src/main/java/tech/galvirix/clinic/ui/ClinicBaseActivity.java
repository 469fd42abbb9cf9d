package tech.galvirix.clinic.ui;

import tech.galvirix.botulib.ui.MBaseActivity;

/**
 * 问诊基础Activity
 **/
public abstract class ClinicBaseActivity extends MBaseActivity {
}
