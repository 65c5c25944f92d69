package app.rpc;

/**
 * Attribute keys.
 */
public abstract class ConfigKeys {

  /**
   * Attribute key for the config selector.
   */
  public static final Attributes.AttributeKey CONFIG_SELECTOR_KEY =
      Attributes.AttributeKey.create("io.grpc.config-selector");
}
