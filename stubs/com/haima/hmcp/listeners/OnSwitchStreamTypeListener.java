package com.haima.hmcp.listeners;

/**
 * Stand-in for Haima's cloud-game SDK: told when a stream type switch ends.
 */
public interface OnSwitchStreamTypeListener {
}
