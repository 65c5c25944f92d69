package app.rpc;

/** An entry the {@link ChannelRegistry} holds in its client, server and sorted indexes. */
public interface ChannelEntry extends ChannelRef {}
