/*
 * Callback the caller hands to the helper to receive the verification result text.
 */
package com.midatro.module_home.authentication;

public interface AuthenticationInterface {
    void onAuthSuccess(String successInfo);
    void onAuthFailed(String errorInfo);
}
