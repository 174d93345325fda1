/*
 * Declares a class with no fields, constructors or methods beyond the default.
 */
package io.welvonix.game.view;

public class EmptyHolder {
}
