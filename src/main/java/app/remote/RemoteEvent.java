package app.remote;

import app.model.SnapshotVersion;

import java.util.Map;
import java.util.Set;

public final class RemoteEvent {

  private final SnapshotVersion snapshotVersion;
  private final Map targetChanges;
  private final Map targetMismatches;
  private final Map documentUpdates;
  private final Set resolvedLimboDocuments;

  public RemoteEvent(SnapshotVersion snapshotVersion, Map targetChanges,
                     Map targetMismatches, Map documentUpdates,
                     Set resolvedLimboDocuments) {
    this.snapshotVersion = snapshotVersion;
    this.targetChanges = targetChanges;
    this.targetMismatches = targetMismatches;
    this.documentUpdates = documentUpdates;
    this.resolvedLimboDocuments = resolvedLimboDocuments;
  }

  /**
   * The document updates carried by this event.
   */
  public Map getDocumentUpdates() {
    return documentUpdates;
  }

  /**
   * The set of documents in limbo resolved as part of this change.
   */
  public Set getResolvedLimboDocuments() {
    return resolvedLimboDocuments;
  }

  /**
   * The snapshot version of this event.
   */
  public SnapshotVersion getSnapshotVersion() {
    return snapshotVersion;
  }

  /**
   * A map from target to changes to the target.
   */
  public Map getTargetChanges() {
    return targetChanges;
  }

  /**
   * The target mismatches of this event.
   */
  public Map getTargetMismatches() {
    return targetMismatches;
  }

  @Override
  public String toString() {
    return "RemoteEvent{" +
            "snapshotVersion=" + snapshotVersion +
            ", targetChanges=" + targetChanges +
            ", targetMismatches=" + targetMismatches +
            ", documentUpdates=" + documentUpdates +
            ", resolvedLimboDocuments=" + resolvedLimboDocuments +
            '}';
  }
}
