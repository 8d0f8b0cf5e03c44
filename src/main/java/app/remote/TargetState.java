package app.remote;

import com.google.firebase.database.collection.d_2;
import com.google.protobuf.ByteString;

import app.model.DocumentKey;

/**
 * TargetState holds a watch target's resume token, its 'current' flag and three sets of
 * document keys: documents, mutated keys and limbo documents.
 */
public final class TargetState {

  /** The resume token of the target. */
  private final ByteString resumeToken;

  /** Whether this target has been marked 'current'. */
  private final boolean current;

  /**
   * The set of documents that are in this target.
   */
  private final d_2 documents;

  /**
   * The set of document references that are currently considered limbo documents.
   */
  private final d_2 limboDocuments;

  /**
   * The set of mutated documents in this target.
   */
  private final d_2 mutatedKeys;

  public TargetState(ByteString resumeToken, boolean current,
                     d_2 documents,
                     d_2 mutatedKeys,
                     d_2 limboDocuments) {

    this.resumeToken = resumeToken;
    this.current = current;
    this.documents = documents;
    this.mutatedKeys = mutatedKeys;
    this.limboDocuments = limboDocuments;
  }

  public static TargetState createInitial(boolean current, ByteString resumeToken) {
    return new TargetState(resumeToken, current, DocumentKey.emptyKeySet(), DocumentKey.emptyKeySet(),
            DocumentKey.emptyKeySet());
  }

  public d_2 getDocuments() {
    return documents;
  }

  public d_2 getMutatedKeys() {
    return mutatedKeys;
  }

  public d_2 getLimboDocuments() {
    return limboDocuments;
  }

  public ByteString getResumeToken() {
    return resumeToken;
  }

  public boolean isCurrent() {
    return current;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    TargetState that = (TargetState) o;

    if (current != that.current) return false;
    if (!resumeToken.equals(that.resumeToken)) return false;
    if (!documents.equals(that.documents)) return false;
    if (!mutatedKeys.equals(that.mutatedKeys)) return false;
    return limboDocuments.equals(that.limboDocuments);
  }

  @Override
  public int hashCode() {
    int result = resumeToken.hashCode();
    result = 31 * result + (current ? 1 : 0);
    result = 31 * result + documents.hashCode();
    result = 31 * result + mutatedKeys.hashCode();
    result = 31 * result + limboDocuments.hashCode();
    return result;
  }

}
