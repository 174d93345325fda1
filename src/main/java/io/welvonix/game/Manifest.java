package io.welvonix.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission name for JPush message delivery, derived from the application package.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="io.welvonix.game.permission.JPUSH_MESSAGE";
  }
}
