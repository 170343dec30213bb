package com.norrano.icare.base.event;

/**
 * The user's credentials changed and the user must log in again.
 */
public class ReLoginEvent {
}
