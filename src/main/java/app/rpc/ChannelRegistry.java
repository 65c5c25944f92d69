/*
 * Keeps process-wide registries of channel entries, all keyed by the long value of each entry's
 * channel id, and captures TLS session details for transports. Callers reach the single instance
 * through getInstance and pair each add method with its matching remove. Client and server entries
 * sit in hash maps while sorted entries sit in a skip-list map, so iterating that map follows
 * ascending id order. Every map is concurrent, so registration and removal need no outside
 * locking.
 */
package app.rpc;

import com.google.common.base.Preconditions;

import java.security.cert.Certificate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 * Registry of {@link ChannelEntry} instances keyed by channel id.
 */
public final class ChannelRegistry {
  private static final Logger logger = Logger.getLogger(ChannelRegistry.class.getName());
  /**
   * Created eagerly when the class loads, so getInstance never returns null and needs no
   * synchronization.
   */
  private static final ChannelRegistry INSTANCE = new ChannelRegistry();

  private final ConcurrentNavigableMap indexedEntries =
      new ConcurrentSkipListMap<>();
  private final ConcurrentNavigableMap sortedEntries =
      new ConcurrentSkipListMap<>();
  private final ConcurrentMap clientEntries =
      new ConcurrentHashMap<>();
  private final ConcurrentMap serverEntries =
      new ConcurrentHashMap<>();
  private final ConcurrentMap pendingEntries =
      new ConcurrentHashMap<>();

  /** Holder of a non-null {@link SessionSecurityInfo}. */
  public static final class SecurityInfoHolder {
    public final SessionSecurityInfo securityInfo;

    public SecurityInfoHolder(SessionSecurityInfo securityInfo) {
      // Rejects null when constructed, so readers of securityInfo need no null check; checkNotNull
      // throws NullPointerException.
      this.securityInfo = Preconditions.checkNotNull(securityInfo);
    }
  }

  /** Snapshot of TLS session properties for a transport connection. */
  public static final class SessionSecurityInfo {

    public final String cipherSuite;
    public final Certificate localCertificate;
    public final Certificate peerCertificate;

    public SessionSecurityInfo(SSLSession sslSession) {
      String cipherSuite = sslSession.getCipherSuite();
      Certificate[] localCertificates = sslSession.getLocalCertificates();
      // Only the first certificate of the local chain is kept; it is null when the session sent no
      // local certificates.
      Certificate localCertificate =
          localCertificates == null ? null : localCertificates[0];
      Certificate peerCertificate = null;
      try {
        Certificate[] peerCertificates =
            sslSession.getPeerCertificates();
        peerCertificate =
            peerCertificates == null ? null : peerCertificates[0];
      } catch (SSLPeerUnverifiedException exception) {
        // An unverified peer is not treated as an error here: peerCertificate stays null and the
        // cause is logged at FINE with the peer host.
        logger.log(Level.FINE,
            String.format("Peer cert not available for peerHost=%s", sslSession.getPeerHost()),
            exception);
      }
      this.cipherSuite = cipherSuite;
      this.localCertificate = localCertificate;
      this.peerCertificate = peerCertificate;
    }
  }

  private static void putEntry(Map registry, ChannelEntry entry) {
    // put replaces any entry already registered under the same id value, so adding an id again
    // keeps only the latest entry.
    registry.put(entry.channelId().value(), entry);
  }

  private static void removeEntry(Map registry, ChannelEntry entry) {
    // Uses the same id value as putEntry, so removal finds what was added; removing an id that is
    // absent changes nothing.
    registry.remove(idOf(entry));
  }

  /** Registry key: the channel id value. */
  public static long idOf(ChannelRef ref) {
    return ref.channelId().value();
  }

  /** Returns the process-wide channel registry. */
  public static ChannelRegistry getInstance() {
    return INSTANCE;
  }

  /** Registers a client entry keyed by its channel id value. */
  public void addClientEntry(ChannelEntry entry) { putEntry(clientEntries, entry); }

  /** Deregisters a client entry. */
  public void removeClientEntry(ChannelEntry entry) { removeEntry(clientEntries, entry); }

  /** Deregisters a server entry. */
  public void removeServerEntry(ChannelEntry entry) { removeEntry(serverEntries, entry); }

  /** Deregisters a sorted entry. */
  public void removeSortedEntry(ChannelEntry entry) { removeEntry(sortedEntries, entry); }

  /** Registers a server entry (flat index). */
  public void addServerEntry(ChannelEntry entry) { putEntry(serverEntries, entry); }

  /** Registers a sorted entry (sorted index). */
  public void addSortedEntry(ChannelEntry entry) { putEntry(sortedEntries, entry); }
}
