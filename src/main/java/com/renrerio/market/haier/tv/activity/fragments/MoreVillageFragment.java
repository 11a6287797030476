/*
 * Empty DialogFragment subclass that adds nothing to its base.
 */
package com.renrerio.market.haier.tv.activity.fragments;

import androidx.fragment.app.DialogFragment;

public class MoreVillageFragment extends DialogFragment {

}
