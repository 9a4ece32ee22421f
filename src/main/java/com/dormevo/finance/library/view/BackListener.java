package com.dormevo.finance.library.view;

/**
 * Listener type held by the registration dialog for the back button; it declares no callbacks.
 */
public interface BackListener {
}
