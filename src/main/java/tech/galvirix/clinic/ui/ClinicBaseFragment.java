package tech.galvirix.clinic.ui;

import tech.galvirix.botulib.ui.MBaseFragment;

/**
 * 问诊基础fragment
 **/
public abstract class ClinicBaseFragment extends MBaseFragment {
}
