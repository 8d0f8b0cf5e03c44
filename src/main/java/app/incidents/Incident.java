package app.incidents;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;


import java.util.List;
import java.util.Map;

/** Represents an incident with a unique identifier and associated metadata. */
public final class Incident extends GeneratedMessageLite<Incident, Incident.IncidentBuilder>
    implements MessageLiteOrBuilder {
  public static final int ID_FIELD_NUMBER = 1;
  public static final int METADATA_FIELD_NUMBER = 6;
  public static final int REASON_FIELD_NUMBER = 4;
  public static final int STAGES_FIELD_NUMBER = 5;
  public static final int TIMESTAMP_END_FIELD_NUMBER = 3;
  public static final int TIMESTAMP_START_FIELD_NUMBER = 2;
  private static final Incident DEFAULT_INSTANCE;
  private static volatile Parser PARSER;
  private MapFieldLite metadata_;
  private String id_;
  private String reason_;
  private Internal.ProtobufList stages_;
  private long timestampEnd_;
  private long timestampStart_;

  static {
    Incident incident = new Incident();
    DEFAULT_INSTANCE = incident;
    GeneratedMessageLite.registerDefaultInstance(Incident.class, incident);
  }

  private Incident() {
    metadata_ = MapFieldLite.emptyMapField();
    id_ = "";
    reason_ = "";
    stages_ = GeneratedMessageLite.emptyProtobufList();
  }

  private void setReason(String value) {
    value.getClass();
    reason_ = value;
  }

  private void setTimestampEnd(long value) {
    timestampEnd_ = value;
  }

  private void setTimestampStart(long value) {
    timestampStart_ = value;
  }

  static void addStages(Incident incident, Stage stage) {
    incident.addStagesInternal(stage);
  }

  static Map getMutableMetadataForBuilder(Incident incident) {
    return incident.getMutableMetadata();
  }

  static void setIdFromBuilder(Incident incident, String value) {
    incident.setId(value);
  }

  static void setReasonFromBuilder(Incident incident, String value) {
    incident.setReason(value);
  }

  static void setTimestampEndFromBuilder(Incident incident, long value) {
    incident.setTimestampEnd(value);
  }

  static void setTimestampStartFromBuilder(Incident incident, long value) {
    incident.setTimestampStart(value);
  }

  static Incident defaultInstanceForBuilder() {
    return DEFAULT_INSTANCE;
  }

  private void addStagesInternal(Stage stage) {
    stage.getClass();
    ensureStagesIsMutable();
    stages_.add(stage);
  }

  private void ensureStagesIsMutable() {
    Internal.ProtobufList protobufList = stages_;
    if (!protobufList.isModifiable()) {
      stages_ = GeneratedMessageLite.mutableCopy(protobufList);
    }
  }

  private Map getMutableMetadata() {
    return getMutableMetadataMap();
  }

  private MapFieldLite getMetadataMapRaw() {
    return metadata_;
  }

  private MapFieldLite getMutableMetadataMap() {
    if (!metadata_.isMutable()) {
      metadata_ = metadata_.mutableCopy();
    }
    return metadata_;
  }

  public static IncidentBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setId(String value) {
    value.getClass();
    id_ = value;
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
    switch (methodToInvoke) {
      default:
        throw new UnsupportedOperationException();
      case NEW_MUTABLE_INSTANCE:
        return new Incident();
      case NEW_BUILDER:
        return new IncidentBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objectArray = {"id_", "timestampStart_", "timestampEnd_", "reason_", "stages_", Stage.class, "metadata_", MetadataDefaultEntryHolder.defaultEntry};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0001\u0001\u0000\u0001\u0208\u0002\u0002\u0003\u0002\u0004\u0208\u0005\u001b\u00062", objectArray);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Incident.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
  }

  public String getId() {
    return id_;
  }

  public Map<String, String> getMetadataMap() {
    return java.util.Collections.unmodifiableMap(getMetadataMapRaw());
  }

  public String getReason() {
    return reason_;
  }

  public List<Stage> getStagesList() {
    return stages_;
  }

  public long getTimestampEnd() {
    return timestampEnd_;
  }

  public long getTimestampStart() {
    return timestampStart_;
  }

  /** Builder for {@link Incident}. */
  public static final class IncidentBuilder extends GeneratedMessageLite.Builder<Incident, IncidentBuilder>
      implements MessageLiteOrBuilder {
    public IncidentBuilder addStages(Stage stage) {
      copyOnWrite();
      Incident.addStages(instance, stage);
      return this;
    }

    public IncidentBuilder putAllMetadata(Map map) {
      copyOnWrite();
      Incident.getMutableMetadataForBuilder(instance).putAll(map);
      return this;
    }

    public IncidentBuilder setId(String value) {
      copyOnWrite();
      Incident.setIdFromBuilder(instance, value);
      return this;
    }

    public IncidentBuilder setReason(String value) {
      copyOnWrite();
      Incident.setReasonFromBuilder(instance, value);
      return this;
    }

    public IncidentBuilder setTimestampEnd(long value) {
      copyOnWrite();
      Incident.setTimestampEndFromBuilder(instance, value);
      return this;
    }

    public IncidentBuilder setTimestampStart(long value) {
      copyOnWrite();
      Incident.setTimestampStartFromBuilder(instance, value);
      return this;
    }

    private IncidentBuilder() {
      super(Incident.defaultInstanceForBuilder());
    }
  }

  private abstract static class MetadataDefaultEntryHolder {

    static final MapEntryLite defaultEntry;

    static {
      WireFormat.FieldType stringType = WireFormat.FieldType.STRING;
      defaultEntry = MapEntryLite.newDefaultInstance(stringType, "", stringType, "");
    }
  }
}
