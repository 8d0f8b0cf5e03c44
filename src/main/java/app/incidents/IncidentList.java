package app.incidents;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.util.List;

/** A list of `Incident` logs. */
public final class IncidentList extends GeneratedMessageLite<IncidentList, IncidentList.IncidentListBuilder>
    implements MessageLiteOrBuilder {
  public static final int INCIDENTS_FIELD_NUMBER = 1;
  private static final IncidentList DEFAULT_INSTANCE;
  private static volatile Parser PARSER;
  private Internal.ProtobufList incidents_;

  static {
    IncidentList defaultInstance = new IncidentList();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(IncidentList.class, defaultInstance);
  }

  private IncidentList() {
    incidents_ = GeneratedMessageLite.emptyProtobufList();
  }

  static void addAllIncidents(IncidentList incidentList, Iterable iterable) {
    incidentList.addAllIncidentsInternal(iterable);
  }

  static void addIncidents(IncidentList incidentList, Incident incident) {
    incidentList.addIncidentsInternal(incident);
  }

  static void clearIncidents(IncidentList incidentList) {
    incidentList.clearIncidentsInternal();
  }

  static void setIncidents(IncidentList incidentList, int index, Incident incident) {
    incidentList.setIncidentsInternal(index, incident);
  }

  static IncidentList defaultInstanceForBuilder() {
    return DEFAULT_INSTANCE;
  }

  private void addAllIncidentsInternal(Iterable iterable) {
    ensureIncidentsIsMutable();
    AbstractMessageLite.addAll(iterable, incidents_);
  }

  private void addIncidentsInternal(Incident incident) {
    incident.getClass();
    ensureIncidentsIsMutable();
    incidents_.add(incident);
  }

  private void clearIncidentsInternal() {
    incidents_ = GeneratedMessageLite.emptyProtobufList();
  }

  private void ensureIncidentsIsMutable() {
    Internal.ProtobufList protobufList = incidents_;
    if (!protobufList.isModifiable()) {
      incidents_ = GeneratedMessageLite.mutableCopy(protobufList);
    }
  }

  public static IncidentList getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static IncidentList parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  private void setIncidentsInternal(int index, Incident incident) {
    incident.getClass();
    ensureIncidentsIsMutable();
    incidents_.set(index, incident);
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
    switch (methodToInvoke) {
      default:
        throw new UnsupportedOperationException();
      case NEW_MUTABLE_INSTANCE:
        return new IncidentList();
      case NEW_BUILDER:
        return new IncidentList.IncidentListBuilder();
      case BUILD_MESSAGE_INFO:
        Object[] objectArray = {"incidents_", Incident.class};
        return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", objectArray);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (IncidentList.class) {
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

  public List<Incident> getIncidentsList() {
    return incidents_;
  }

  /** Builder for {@link IncidentList}. */
  public static final class IncidentListBuilder extends GeneratedMessageLite.Builder<IncidentList, IncidentListBuilder>
      implements MessageLiteOrBuilder {
    public IncidentListBuilder addAllIncidents(Iterable iterable) {
      copyOnWrite();
      IncidentList.addAllIncidents(instance, iterable);
      return this;
    }

    public IncidentListBuilder addIncidents(Incident incident) {
      copyOnWrite();
      IncidentList.addIncidents(instance, incident);
      return this;
    }

    public IncidentListBuilder clearIncidents() {
      copyOnWrite();
      IncidentList.clearIncidents(instance);
      return this;
    }

    public IncidentListBuilder setIncidents(int index, Incident incident) {
      copyOnWrite();
      IncidentList.setIncidents(instance, index, incident);
      return this;
    }

    private IncidentListBuilder() {
      super(IncidentList.defaultInstanceForBuilder());
    }
  }
}
