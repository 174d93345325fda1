/*
 * Declares an empty public class with no members of its own.
 */
package io.welvonix.game.libs.stubs;

public class Sentinel {}
