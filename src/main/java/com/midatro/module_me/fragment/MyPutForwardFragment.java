/*
 * Declares an empty DialogFragment subclass with no behaviour of its own.
 */
package com.midatro.module_me.fragment;

import android.app.DialogFragment;

public class MyPutForwardFragment extends DialogFragment {

}
