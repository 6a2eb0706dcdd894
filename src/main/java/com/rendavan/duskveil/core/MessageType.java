/*
 * Names message display modes: NONE, title, subtitle, chat and action bar.
 */
package com.rendavan.duskveil.core;

public enum MessageType {NONE, TITLE, SUBTITLE, CHAT, ACTIONBAR}
