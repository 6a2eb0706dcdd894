/*
 * Enumerates NONE and the three weather states clear, rain and thunder.
 */
package com.rendavan.duskveil.core;

public enum WeatherType {NONE, CLEAR, RAIN, THUNDER}
