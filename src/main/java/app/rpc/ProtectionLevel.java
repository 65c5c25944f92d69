package app.rpc;

/**
 * Security levels of a connection.
 */
public enum ProtectionLevel {
  /**
   * No protection.
   */
  NONE,
  /**
   * Integrity protection only.
   */
  INTEGRITY,
  /**
   * Both integrity protection and privacy.
   */
  PRIVACY_AND_INTEGRITY
}
