package app.rpc;

/** A channel, server or socket known to the {@link ChannelRegistry}, found by its channel id. */
public interface ChannelRef {
  Id channelId();

  /** The numeric id the registry keys an entry by. */
  record Id(long value) {}
}
