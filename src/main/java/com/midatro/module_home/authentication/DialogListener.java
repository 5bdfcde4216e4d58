/*
 * In AuthenticationActivity, onSubmit restarts verification and onCancel ends it with the failure
 * message.
 */
package com.midatro.module_home.authentication;

public interface DialogListener {
    void onSubmit();

    void onCancel();
}
