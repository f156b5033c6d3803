/*
 * Three connection states: BAD, GOOD and NONE.
 */
package com.evvitra.guide.model;

public enum ConnectionStatus {BAD, GOOD, NONE}
